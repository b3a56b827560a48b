/*
 * Passes the name umtt2 to IdTracker and fetches the identifier by finding a class by name at
 * runtime and calling its getUmtt2(Context) method through reflection. Every Throwable is caught,
 * so the result is null whenever the class, the method or the call fails.
 */
package unnamed;

import android.content.Context;

public class Umtt2Provider extends IdTracker {
    private static final String umttName = "umtt2";
    private Context context;
    public Umtt2Provider(Context context) {
        super(umttName);
        this.context = context;
    }

    @Override
    public String fetchId() {
        String umtt = null;
        try {
            Class myTracker = Class.forName("com.umeng.commonsdk.internal.utils.\u935e\u904d\u6693\u746d");
            if (myTracker != null) {
                java.lang.reflect.Method method = myTracker.getMethod("getUmtt2", Context.class);
                umtt = (String) method.invoke(myTracker,context);
            }
            return umtt;
        } catch (ClassNotFoundException e) {
            return null;
        }catch (Throwable arg) {
            return null;
        }
    }
}
