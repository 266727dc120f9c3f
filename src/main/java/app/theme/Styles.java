/*
 * Builds one Material 3 Typography from fifteen TextStyles, all in the default system font family,
 * once in the static initializer. Each style gets a font size, weight, letter spacing and line
 * height in sp. Sizes run from 57 down to 11, with regular weight for the seven largest and for
 * three body sizes, and medium weight for the rest. Every style passes the same trailing 16645977.
 */
package app.theme;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.material3.Typography;

import androidx.compose.ui.unit.TextUnitKt;

public final class Styles {
    public static final Typography typography;

    static {
        // Fetched once and shared by all fifteen styles, so changing it here changes every slot.
        SystemFontFamily family = FontFamily.Companion.getDefault();
        FontWeight regularWeight = FontWeight.Companion.getNormal();
        // The only negative letter spacing, -0.25 sp, is on this largest style. Each line height
        // exceeds its font size; here it is 64 sp on 57 sp text.
        TextStyle regular57 = new TextStyle(TextUnitKt.getSp(57), regularWeight, family, TextUnitKt.getSp(-0.25), TextUnitKt.getSp(64), 16645977);
        TextStyle regular45 = new TextStyle(TextUnitKt.getSp(45), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(52), 16645977);
        TextStyle regular36 = new TextStyle(TextUnitKt.getSp(36), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(44), 16645977);
        TextStyle regular32 = new TextStyle(TextUnitKt.getSp(32), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(40), 16645977);
        TextStyle regular28 = new TextStyle(TextUnitKt.getSp(28), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(36), 16645977);
        TextStyle regular24 = new TextStyle(TextUnitKt.getSp(24), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(32), 16645977);
        TextStyle regular22 = new TextStyle(TextUnitKt.getSp(22), regularWeight, family, TextUnitKt.getSp(0), TextUnitKt.getSp(28), 16645977);
        FontWeight mediumWeight = FontWeight.Companion.getMedium();
        // Medium styles use letter spacing between 0.1 and 0.5 sp; for example, 16 sp text sits on
        // a 24 sp line with 0.15 sp spacing.
        TextStyle medium16 = new TextStyle(TextUnitKt.getSp(16), mediumWeight, family, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16645977);
        TextStyle medium14 = new TextStyle(TextUnitKt.getSp(14), mediumWeight, family, TextUnitKt.getSp(0.1), TextUnitKt.getSp(20), 16645977);
        TextStyle medium14Label = new TextStyle(TextUnitKt.getSp(14), mediumWeight, family, TextUnitKt.getSp(0.1), TextUnitKt.getSp(20), 16645977);
        TextStyle medium12 = new TextStyle(TextUnitKt.getSp(12), mediumWeight, family, TextUnitKt.getSp(0.5), TextUnitKt.getSp(16), 16645977);
        TextStyle medium11 = new TextStyle(TextUnitKt.getSp(11), mediumWeight, family, TextUnitKt.getSp(0.5), TextUnitKt.getSp(16), 16645977);
        // These three regular styles are built after the medium ones, but in the Typography call
        // they come before medium14Label, medium12 and medium11.
        TextStyle regular16 = new TextStyle(TextUnitKt.getSp(16), regularWeight, family, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16645977);
        TextStyle regular14 = new TextStyle(TextUnitKt.getSp(14), regularWeight, family, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16645977);
        TextStyle regular12 = new TextStyle(TextUnitKt.getSp(12), regularWeight, family, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16645977);
        // Typography takes its styles by position, so reordering these arguments swaps slots.
        // medium14Label comes after regular12, not beside medium14, and is built from the same
        // values as medium14.
        typography = new Typography(regular57, regular45, regular36, regular32, regular28, regular24, regular22, medium16,
                medium14, regular16, regular14, regular12, medium14Label, medium12, medium11);
    }
}
