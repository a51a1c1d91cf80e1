package app.tita;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.tencent.smtt.sdk.QbSdk;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * App-wide state and checks: the application context, the integrity check over the installed
 * package's signing certificates, the switches that the config sets, and clipboard helpers.
 */
public final class AppUtil {
    /**
     * The application context, set when the app starts.
     */
    public static Context context;

    /**
     * Receives the clipboard text ("" when there is none) on the main thread, under either name.
     */
    public interface ClipboardCallback {
        default void onResult(String text) {
            onText(text);
        }

        default void onText(String text) {
        }
    }

    /**
     * The installed package as the package manager reports it, with its signing data; null when
     * it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static PackageInfo signedPackage(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (Exception e) {
            return null;
        }
    }

    public static Signature[] signers(PackageInfo info) {
        SigningInfo signing = info == null ? null : info.signingInfo;
        if (signing == null) {
            return new Signature[0];
        }
        Signature[] signers = signing.hasMultipleSigners() ? signing.getApkContentsSigners() : signing.getSigningCertificateHistory();
        return signers == null ? new Signature[0] : signers;
    }

    /**
     * True when the package cannot be read, or when a certificate of its signatures is not one
     * that its signing info holds, or when the two report different numbers of signers.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTampered(Context ctx) {
        PackageInfo info = signedPackage(ctx);
        if (info == null) {
            return true;
        }
        Signature[] signers = signers(info);
        Signature[] legacy = info.signatures == null ? new Signature[0] : info.signatures;
        if (legacy.length == 0 || signers.length == 0) {
            return legacy.length != signers.length;
        }
        for (Signature signature : legacy) {
            if (!Arrays.asList(signers).contains(signature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SHA-256 of the current signing certificate, in hex; "empty" when the package has none.
     */
    public static String getSignature(Context ctx) {
        Signature[] signers = signers(signedPackage(ctx));
        if (signers.length == 0) {
            return "empty";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signers[signers.length - 1].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "empty";
        }
    }

    /**
     * How the package is signed: "single", "multiple" (several signers), "rotated" (a signing
     * history), or "empty" when it has no signing certificate.
     */
    public static String getStatus(Context ctx) {
        PackageInfo info = signedPackage(ctx);
        if (signers(info).length == 0) {
            return "empty";
        }
        if (info.signingInfo.hasMultipleSigners()) {
            return "multiple";
        }
        return info.signingInfo.hasPastSigningCertificates() ? "rotated" : "single";
    }

    public static boolean shouldExit(Context ctx) {
        return isTampered(ctx);
    }

    public static boolean isDebugMode() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Developer tools (such as the source lookup on long press) are on in a debuggable build.
     */
    public static boolean isEnabled() {
        return isDebugMode();
    }

    /**
     * Review mode as the online config last set it (pref review_mode).
     */
    public static boolean isReviewMode(Context ctx) {
        return PrefsHelper.getBoolean("review_mode", false);
    }

    /**
     * Whether the config hides the "edit source" row (pref hide_edit_source).
     */
    public static boolean isHideEditSource(Context ctx) {
        return PrefsHelper.getBoolean("hide_edit_source", false);
    }

    /**
     * Whether the X5 core is initialised in this process.
     */
    public static boolean isLoaded(Context ctx) {
        return QbSdk.isTbsCoreInited();
    }

    /**
     * Whether the X5 core can be used for web pages here.
     */
    public static boolean isWebSupported(Context ctx) {
        return QbSdk.canLoadX5(ctx);
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the clipboard once the activity's window is up (the clipboard is only readable with
     * focus) and hands the text to the callback.
     */
    public static void getClipboardText(Activity activity, ClipboardCallback callback) {
        activity.getWindow().getDecorView().post(new ClipboardReader(activity, callback));
    }

    public static void readClipboard(Activity activity, ClipboardCallback callback) {
        getClipboardText(activity, callback);
    }
}
