/*
 * Static accessors that persist login state, account details, student selections, storage-service
 * info and the app version code between launches. Most values go through the SpUtils singleton by
 * string key, and object values are read back by casting the result of getObject. The version code
 * alone uses a private SharedPreferences file named "he" and is written synchronously with commit.
 * Each getter reads the same key that its matching save method writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cyhc.com.ai_baby_family_android.model.Login;
import cyhc.com.ai_baby_family_android.model.OssInfo;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.util.ArrayList;

public class PrefsHelper {
    /**
     * The key strings are the stored identifiers, so renaming one leaves values saved under the
     * old name unreachable.
     */
    private static final String LOGIN_KEY = "login";
    private static final String STUDENT_KEY = "student";
    private static final String ACCOUNT_KEY = "account";
    private static final String PWD_KEY = "pwd";
    private static final String USER_ID_KEY= "USER_ID";
    private static final String TOKEN_KEY = "TOKEN";
    private static final String STUDENT_ID_KEY = "student_id";
    private static final String SCHOOL_ID_KEY = "school_id";
    private static final String DIFFERENT_BABY_KEY = "different_baby";
    private static final String CURRENT_STUDENT_KEY = "current_student";
    private static final String OSS_INFO_KEY = "oss_info";
    private static final String VERSION_CODE_KEY = "version_code";

    public static void saveVersionCode(Context context,int version_code) {
        // The "he" file name must be the same here and in getVersionCode; commit blocks until the
        // value is written.
        SharedPreferences sharedPre = context.getSharedPreferences("he",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt(VERSION_CODE_KEY, version_code);
        editor.commit();
    }

    public static int getVersionCode(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences("he",
                Context.MODE_PRIVATE);
        // Returns 0 when no version code has been saved yet.
        return sharedPre.getInt(VERSION_CODE_KEY, 0);
    }

    public static void saveOssInfo(Context context, OssInfo ossInfo){
        SpUtils.getInstance(context).put(OSS_INFO_KEY,ossInfo);
    }

    public static OssInfo getOssInfo(Context context){
        // The cast assumes the object stored under this key is an OssInfo; any other stored type
        // throws ClassCastException.
        return (OssInfo) SpUtils.getInstance(context).getObject(OSS_INFO_KEY);
    }

    public static void saveToken(Context context,String token){
        SpUtils.getInstance(context).put(TOKEN_KEY,token);
    }

    public static String getToken(Context context){
        return SpUtils.getInstance(context).getString(TOKEN_KEY);
    }

    public static void saveUserId(Context context,String user_id){
        SpUtils.getInstance(context).put(USER_ID_KEY,user_id);
    }
    public static String getUserId(Context context){
        SpUtils spUtils = SpUtils.getInstance(context);
        // TextUtils.isEmpty is true for both null and "", so a missing user id is returned as the
        // empty string and never as null.
        return TextUtils.isEmpty(spUtils.getString(USER_ID_KEY)) ? "" :
                spUtils.getString(USER_ID_KEY);
    }

    public static void saveAccount(Context context,String account){
        SpUtils.getInstance(context).put(ACCOUNT_KEY,account);
    }

    public static String getAccount(Context context){
        return SpUtils.getInstance(context).getString(ACCOUNT_KEY);
    }

    public static void savePassword(Context context,String pwd){
        SpUtils.getInstance(context).put(PWD_KEY,pwd);
    }

    public static String getPassword(Context context){
        return SpUtils.getInstance(context).getString(PWD_KEY);
    }

    public static void saveLogin(Context context,Login login){
        SpUtils.getInstance(context).put(LOGIN_KEY,login);
    }
    public static Login getLogin(Context context){
        return (Login) SpUtils.getInstance(context).getObject(LOGIN_KEY);
    }

    public static void saveStudents(Context context, ArrayList<StudentInfo> students){
        SpUtils.getInstance(context).put(STUDENT_KEY,students);
    }
    @SuppressWarnings("unchecked")
    public static ArrayList<StudentInfo> getStudents(Context context){
        // The cast is unchecked and the element type is not verified at runtime, so wrong list
        // contents only fail when an element is used as a StudentInfo.
        return (ArrayList<StudentInfo>) SpUtils.getInstance(context).
                getObject(STUDENT_KEY);
    }
    //选择的小孩
    public static void saveCurrentStudent(Context context, StudentInfo student){
        // Stored under its own key, separate from the list saved by saveStudents, so replacing the
        // list does not change this selection.
        SpUtils.getInstance(context).put(CURRENT_STUDENT_KEY,student);
    }
    public static StudentInfo getCurrentStudent(Context context){
        return (StudentInfo) SpUtils.getInstance(context).getObject(CURRENT_STUDENT_KEY);
    }
    public static void saveStudentId(Context context, String studentId) {
        SpUtils.getInstance(context).put(STUDENT_ID_KEY, studentId);
    }

    public static String getStudentId(Context context){
        return SpUtils.getInstance(context).getString(STUDENT_ID_KEY);
    }
    public static void saveSchoolId(Context context, String schoolId) {
        SpUtils.getInstance(context).put(SCHOOL_ID_KEY, schoolId);
    }

    public static String getSchoolId(Context context){
        return SpUtils.getInstance(context).getString(SCHOOL_ID_KEY);
    }

    public static void saveDifferentBaby(Context context,boolean isDifferentBaby) {
        // Boxed as a Boolean so that isDifferentBaby can cast the value that getObject reads back.
        SpUtils.getInstance(context).put(DIFFERENT_BABY_KEY, Boolean.valueOf(isDifferentBaby));
    }
    public static boolean isDifferentBaby(Context context) {
        SpUtils spUtils =  SpUtils.getInstance(context);
        // A flag that was never saved reads as null and is reported as false; otherwise the stored
        // Boolean is unboxed.
        if(spUtils.getObject(DIFFERENT_BABY_KEY) == null) {
            return false;
        }else {
            return (Boolean) spUtils.getObject(DIFFERENT_BABY_KEY);
        }
    }


}
