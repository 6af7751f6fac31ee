/*
 * Queries the content providers that answer the emoji-font action and takes the first one
 * belonging to a system app. It builds a font request from that provider's authority, its package
 * and the package's signing certificates. Providers with missing info or a non-system app are
 * skipped. If the chosen package cannot be found when its signatures are looked up, null is
 * returned and later providers are not tried.
 */
package emojiconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.provider.FontRequest;

import app.emoji.EmojiFontLoader;
import emoji.FontConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds the system emoji font provider; null when the device has none. */
public final class DefaultConfigFactory {
    private DefaultConfigFactory() {
    }

    public static FontConfig create(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                // All signatures go into one inner list, which the request receives as a single
                // certificate set.
                for (Signature signature : signatures) {
                    certs.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName,
                        "emojicompat-emoji-font", Collections.singletonList(certs));
                return new FontConfig(new EmojiFontLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
