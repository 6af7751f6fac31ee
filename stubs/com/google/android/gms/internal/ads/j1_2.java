// Stand-in for an obfuscated merged callback class (ads j1_2): font-retrieval callback (b = onFontRetrieved).
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

public abstract class j1_2 {
    public abstract void b(Typeface typeface);
}
