/*
 * Passes the name umtt1 to IdTracker and fetches the identifier by looking up a class by name at
 * runtime and invoking its getUmtt1(Context) method through reflection. Any failure, from a
 * missing class to an exception thrown inside the call, yields null instead of propagating.
 */
package unnamed;

import android.content.Context;

public class Umtt1Provider extends IdTracker {
    private static final String umttName = "umtt1";
    private Context context;
    public Umtt1Provider(Context context) {
        super(umttName);
        this.context = context;
    }

    @Override
    public String fetchId() {
        String umtt = null;
        try {
            Class myTracker = Class.forName("com.umeng.commonsdk.internal.utils.\u935e\u904d\u6693\u746d");
            if (myTracker != null) {
                java.lang.reflect.Method method = myTracker.getMethod("getUmtt1", Context.class);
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
