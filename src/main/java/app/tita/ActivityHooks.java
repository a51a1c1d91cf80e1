package app.tita;

import android.app.Activity;

/**
 * Twenty-four numbered hooks each receive only the activity; hookWithArg is the only one that also
 * takes a string argument.
 */
public interface ActivityHooks extends TaskListener {
    void hook01(Activity activity);
    void hook02(Activity activity);
    void hook03(Activity activity);
    void hook04(Activity activity);
    void hook05(Activity activity);
    void hook06(Activity activity);
    void hook07(Activity activity);
    void hook08(Activity activity);
    void hook09(Activity activity);
    void hook10(Activity activity);
    void hook11(Activity activity);
    void hook12(Activity activity);
    void hook13(Activity activity);
    void hook14(Activity activity);
    void hook15(Activity activity);
    void hook16(Activity activity);
    void hook17(Activity activity);
    void hook18(Activity activity);
    void hook19(Activity activity);
    void hook20(Activity activity);
    void hook21(Activity activity);
    void hook22(Activity activity);
    void hook23(Activity activity);
    void hook24(Activity activity);
    void hookWithArg(Activity activity, String arg);
}
