/*
 * Parses a color state list from XML. It skips to the root tag, requires it to be a selector, and
 * reads each direct item child into a pair of a state spec and a color, stored in two parallel
 * arrays. Each item's color comes either from a literal color or from the default color of a
 * referenced nested list. The color's alpha may then be scaled, and when a lightness target in
 * 0..100 is given, its RGB is replaced by the most saturated color of the same hue found at that
 * L* by a two-level bisection search. The collected pairs are copied into exact-size arrays and
 * returned as a ColorStateList.
 */
package app.runtime;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members. The parser method calls itself for referenced nested lists, with the
 * same resources and theme.
 */
public abstract class ColorStateListInflater {

    /**
     * Holds one TypedValue per thread, reused for resource value lookups so that each item does
     * not allocate a new one.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Reads from the parser's current position and does not close it; only the nested parsers
     * opened here for referenced lists are closed. The theme may be null, in which case attributes
     * are read without theme resolution.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        AttributeSet attrs = Xml.asAttributeSet(parser);
        while (true) {
            type = parser.next();
            // In XmlPullParser, event 2 is START_TAG and event 1 is END_DOCUMENT. The loop skips
            // text, comments and other events until it reaches the root tag or the end of input.
            if (type == 2 || type == 1) {
                break;
            }
        }
        // Input that contains no element at all fails here.
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        // Only a selector root is accepted. The error message starts with the parser's position
        // description.
        if (!name.equals("selector")) {
            StringBuilder message = new StringBuilder();
            message.append(parser.getPositionDescription());
            message.append(": invalid color state list tag ");
            message.append(name);
            throw new XmlPullParserException(message.toString());
        }
        // Both arrays start with capacity 20 and grow together below; listSize counts the filled
        // entries.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int listSize = 0;
        // This is the depth of the selector's direct children. For example, a selector at depth 1
        // has its items at depth 2.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int eventType = parser.next();
            if (eventType == 1) {
                break;
            }
            int depth = parser.getDepth();
            // An end tag (event 3) at a depth below innerDepth is the selector's own closing tag.
            // It ends the list, so anything after the selector is not read.
            if (depth < innerDepth && eventType == 3) {
                break;
            } else if (eventType == 2) {
                // Only start tags named item at the child depth produce entries. Other tags, and
                // elements nested deeper, are passed over.
                if (depth <= innerDepth && parser.getName().equals("item")) {
                    int[] attrsR = res.ColorAttributes.colorStateListItem;
                    // With a theme, theme attribute references inside the item resolve through it.
                    // Without a theme, only plain resource values are read.
                    TypedArray typedArray = theme == null ? resources.obtainAttributes(attrs, attrsR) : theme.obtainStyledAttributes(attrs, attrsR, 0, 0);
                    int baseColor;
                    // Index 0 holds the color. A resource id is returned only when the attribute
                    // refers to a resource; a literal color gives -1.
                    int colorRes = typedArray.getResourceId(0, -1);
                    if (colorRes != -1) {
                        TypedValue value = (TypedValue) typedValueCache.get();
                        if (value == null) {
                            value = new TypedValue();
                            typedValueCache.set(value);
                        }
                        resources.getValue(colorRes, value, true);
                        // TypedValue types 28 through 31 are the color integer range. Any other
                        // type is parsed recursively as a color list XML, and that list's default
                        // color is used. If the nested parse fails for any reason, the attribute's
                        // color is read directly, with magenta as the default when no color
                        // resolves.
                        if (value.type < 28 || value.type > 31) {
                            try (XmlResourceParser nested = resources.getXml(colorRes)) {
                                baseColor = createFromXml(resources, nested, theme).getDefaultColor();
                            } catch (Exception e) {
                                baseColor = typedArray.getColor(0, Color.MAGENTA);
                            }
                        } else {
                            baseColor = typedArray.getColor(0, Color.MAGENTA);
                        }
                    } else {
                        baseColor = typedArray.getColor(0, Color.MAGENTA);
                    }
                    // This is the alpha multiplier. Index 1 is preferred over index 3, and the
                    // default of 1.0 leaves alpha unchanged.
                    float alphaMod = 1.0f;
                    if (typedArray.hasValue(1)) {
                        alphaMod = typedArray.getFloat(1, 1.0f);
                    } else if (typedArray.hasValue(3)) {
                        alphaMod = typedArray.getFloat(3, 1.0f);
                    }
                    // A value of -1 means there is no lightness target. On API 31 and above, index
                    // 2 is used when present; otherwise index 4 is used.
                    float lstarMod = -1.0f;
                    if (Build.VERSION.SDK_INT >= 31 && typedArray.hasValue(2)) {
                        lstarMod = typedArray.getFloat(2, -1.0f);
                    } else if (typedArray.hasValue(4)) {
                        lstarMod = typedArray.getFloat(4, -1.0f);
                    }
                    // Recycling must come after every index has been read, because the TypedArray
                    // must not be used afterwards.
                    typedArray.recycle();
                    int numAttrs = attrs.getAttributeCount();
                    int[] stateSpec = new int[numAttrs];
                    int j = 0;
                    // Each remaining attribute is stored as its resource id when its boolean value
                    // is true, and as the negated id otherwise. For example, state_pressed="true"
                    // gives +id and state_checked="false" gives -id. Color, alpha and the two
                    // listed ids are skipped, so j counts only the state entries.
                    for (int i = 0; i < numAttrs; i++) {
                        int stateResId = attrs.getAttributeNameResource(i);
                        if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != 2130968628 && stateResId != 2130968887) {
                            int next = j + 1;
                            stateSpec[j] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                            j = next;
                        }
                    }
                    // The spec is cut to its j filled entries. An item with no state attributes
                    // yields an empty spec, which matches every state.
                    int[] trimmedSpec = StateSet.trimStateSet(stateSpec, j);
                    // A target outside 0..100, including the default -1, leaves the color's RGB
                    // untouched.
                    boolean hasLstar = lstarMod >= 0.0f && lstarMod <= 100.0f;
                    if (alphaMod != 1.0f || hasLstar) {
                        int baseAlpha = Color.alpha(baseColor);
                        // Alpha is rounded to the nearest integer and clamped to 0..255, using the
                        // alpha of the base color before any lightness change. For example, alpha
                        // 200 with multiplier 0.5 gives 100.5, which becomes 100. A multiplier of
                        // 2.0 gives 400, clamped to 255. A negative multiplier clamps to 0.
                        int scaledAlpha = (int) ((((float) baseAlpha) * alphaMod) + 0.5f);
                        if (scaledAlpha < 0) {
                            baseAlpha = 0;
                        } else if (scaledAlpha <= 255) {
                            baseAlpha = scaledAlpha;
                        } else {
                            baseAlpha = 255;
                        }
                        int adjustedColor = baseColor;
                        // The block is labeled so that a first-try match at full chroma can leave
                        // the whole search at once.
                        chromaSearch:
                        if (hasLstar) {
                            LabColor lab = LabColor.fromArgb(adjustedColor);
                            float hue = lab.hue;
                            float exactChroma = lab.chroma;
                            ColorViewingConditions vc = ColorViewingConditions.DEFAULT;
                            // Near-gray colors (chroma under 1) and targets that round to 0 or 100
                            // skip the search. They take the color that ColorMath.lightnessToArgb
                            // gives for the target.
                            if (exactChroma < 1.0d || Math.round(lstarMod) <= 0.0d || Math.round(lstarMod) >= 100.0d) {
                                adjustedColor = ColorMath.lightnessToArgb(lstarMod);
                            } else {
                                // Bisects chroma, and within each step lightness, for the most saturated color at the requested L*
                                float clampedHue = 0.0f;
                                // A negative hue becomes 0, and a hue above 360 is capped at 360.
                                if (hue >= 0.0f) {
                                    clampedHue = Math.min(360.0f, hue);
                                }
                                // low and high bound the chroma being tried. exactChroma is reused
                                // as the upper bound and shrinks as trials fail. The first pass
                                // tries the full original chroma.
                                float low = 0.0f;
                                float high = exactChroma;
                                boolean bisectFromLow = true;
                                LabColor bestChroma = null;
                                // The outer loop stops once the chroma interval between low and
                                // the upper bound narrows below 0.4.
                                while (Math.abs(low - exactChroma) >= 0.4f) {
                                    LabColor bestResult = null;
                                    float bestJd = 1000.0f;
                                    float bestDE = 1000.0f;
                                    float lowJ = 0.0f;
                                    float highJ = 100.0f;
                                    // The inner loop bisects lightness J between 0 and 100 until
                                    // the interval is within 0.01. Each midpoint is built at the
                                    // current trial chroma and hue, converted to ARGB, and its
                                    // actual L* is measured.
                                    while (Math.abs(lowJ - highJ) > 0.01f) {
                                        float midJ = (highJ - lowJ) / 2.0f + lowJ;
                                        LabColor labColor = LabColor.fromLch(midJ, high, clampedHue);
                                        int argb = labColor.toArgb(vc);
                                        float redLinear = ColorMath.linearize(Color.red(argb));
                                        float greenLinear = ColorMath.linearize(Color.green(argb));
                                        float blueLinear = ColorMath.linearize(Color.blue(argb));
                                        float redPart = redLinear * ColorMath.whitePoints[1][0];
                                        float greenPart = greenLinear * ColorMath.whitePoints[1][1];
                                        float bluePart = blueLinear * ColorMath.whitePoints[1][2];
                                        // Relative luminance Y is computed from the linearized
                                        // channels, weighted by the second row of whitePoints and
                                        // scaled to 0..1. L* then follows from the CIE lightness
                                        // formula, which has a linear segment for very dark
                                        // values.
                                        float y = (redPart + greenPart + bluePart) / 100.0f;
                                        float lstarFromY = y <= 0.008856452f ? y * 903.2963f : (float) Math.cbrt((double) y) * 116.0f - 16.0f;
                                        float jd = Math.abs(lstarMod - lstarFromY);
                                        // A candidate counts only when its L* is within 0.2 of the
                                        // target. In addition, after the round trip through ARGB,
                                        // its difference from the color with the same lightness
                                        // and chroma at the requested hue must be at most 1. A
                                        // conversion that shifts the hue is therefore rejected.
                                        // Later matches overwrite earlier ones.
                                        if (jd < 0.2f) {
                                            LabColor actualColor = LabColor.fromArgb(argb);
                                            LabColor matchColor = LabColor.fromLch(actualColor.lightness, actualColor.chroma, clampedHue);
                                            float da = actualColor.axisA - matchColor.axisA;
                                            float db = actualColor.axisB - matchColor.axisB;
                                            float dc = actualColor.axisC - matchColor.axisC;
                                            // The difference is the Euclidean distance over the
                                            // three axes, raised to the power 0.63 and multiplied
                                            // by 1.41.
                                            float dde = (float) ((Math.pow(Math.sqrt((double) ((dc * dc) + ((db * db) + (da * da)))), 0.63d) * 1.41d));
                                            if (dde <= 1.0f) {
                                                bestResult = actualColor;
                                                bestJd = jd;
                                                bestDE = dde;
                                            }
                                        }
                                        // The lightness search exits early only on an exact match
                                        // in both L* and difference.
                                        if (bestJd == 0.0f && bestDE == 0.0f) {
                                            break;
                                        }
                                        // A measured L* below the target raises the lower
                                        // lightness bound; otherwise the upper bound drops.
                                        if (lstarFromY < lstarMod) {
                                            lowJ = midJ;
                                        } else {
                                            highJ = midJ;
                                        }
                                    }
                                    // On the first pass, a match at full chroma is used
                                    // immediately. If there is no match, the next trial is the
                                    // midpoint between low and exactChroma, and the search
                                    // switches to bisection.
                                    if (bisectFromLow) {
                                        if (bestResult != null) {
                                            adjustedColor = bestResult.toArgb(vc);
                                            break chromaSearch;
                                        } else {
                                            high = (exactChroma - low) / 2.0f + low;
                                            bisectFromLow = false;
                                        }
                                    } else {
                                        // A failure makes the trial chroma the new upper bound; a
                                        // success records the color and raises low to it. For
                                        // example, with chroma 40 that fails at full strength, the
                                        // search tries 20. If 20 matches, it tries 30. If 30
                                        // fails, it tries 25, and so on until the bounds are
                                        // within 0.4.
                                        if (bestResult == null) {
                                            exactChroma = high;
                                        } else {
                                            bestChroma = bestResult;
                                            low = high;
                                        }
                                        high = (exactChroma - low) / 2.0f + low;
                                    }
                                }
                                // If no trial chroma ever matched, the search falls back to the
                                // same lightness-only color as the gray case.
                                if (bestChroma == null) {
                                    adjustedColor = ColorMath.lightnessToArgb(lstarMod);
                                } else {
                                    adjustedColor = bestChroma.toArgb(vc);
                                }
                            }
                        }
                        // The RGB of the adjusted color is kept and the clamped alpha is placed in
                        // the top byte. For example, 0xFF336699 with alpha 128 gives 0x80336699.
                        baseColor = adjustedColor & 16777215 | (baseAlpha << 24);
                    }
                    // Each array grows to 8 when listSize is at most 4, and otherwise doubles.
                    // Because the starting capacity is 20, the first growth happens at the 21st
                    // item, to 40 entries.
                    int newSize = listSize + 1;
                    if (newSize > colors.length) {
                        int[] newColors = new int[(listSize <= 4 ? 8 : listSize * 2)];
                        System.arraycopy(colors, 0, newColors, 0, listSize);
                        colors = newColors;
                    }
                    colors[listSize] = baseColor;
                    if (newSize > stateSpecs.length) {
                        int[][] newSpecs = (int[][]) Array.newInstance(stateSpecs.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
                        System.arraycopy(stateSpecs, 0, newSpecs, 0, listSize);
                        stateSpecs = newSpecs;
                    }
                    stateSpecs[listSize] = trimmedSpec;
                    listSize = newSize;
                }
            }
        }
        // Exact-size copies ensure only filled entries reach ColorStateList. A selector with no
        // items yields empty arrays.
        int[] finalColors = new int[listSize];
        int[][] finalSpecs = new int[listSize][];
        System.arraycopy(colors, 0, finalColors, 0, listSize);
        System.arraycopy(stateSpecs, 0, finalSpecs, 0, listSize);
        return new ColorStateList(finalSpecs, finalColors);
    }
}
