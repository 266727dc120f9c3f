/*
 * Signs a reader in and reads an article translated from English into French, which records a
 * language pair. It then opens More, Settings and the auto-translate screen in Main. The test
 * checks four things: the auto-translate checkbox turns on both the translation manager's
 * preference and the auto_translation_in_settings flag; it enables the prompt checkbox; the pair's
 * delete button removes the row from the screen and from UserSettings; and the disclaimer link
 * opens a dialog with the translation disclaimer string.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import com.evsanor.pressreader.android.flow.ArticleTranslationTest;
import com.evsanor.pressreader.android.flow.ReadingTest;
import app.provider.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings' auto-translate row: a translation chosen in an article lists its pair, the switches are kept, a pair is deleted, the disclaimer shows. */
@RunWith(RobolectricTestRunner.class)
public class AutoTranslateSettingsFragmentTest {

    @Test
    public void aChosenTranslationsPairIsListedAndTheSwitchesAreKept() throws Exception {
        ReadingTest reading = new ReadingTest();
        reading.start();
        try {
            reading.signIn();
            // The pair listed later comes from this read, with "en" as the source language, which
            // yields the single row "From English to French".
            Main main = ArticleTranslationTest.readInFrench(reading, "en");
            main.findViewById(R.id.tab_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.button_settings).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.settings_auto_translate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            UserSettings settings = AppContainer.getInstance().getUserSettings();

            CheckBox autoTranslate = main.findViewById(R.id.auto_translate_check_box);
            assertFalse(autoTranslate.isChecked()); // as saved: off until turned on
            autoTranslate.performClick();
            // The prompt checkbox depends on auto-translate, so its enabled state is checked right
            // after the click.
            assertTrue(main.findViewById(R.id.auto_translate_prompt_check_box).isEnabled());
            assertTrue(AppContainer.getInstance().getTranslationManager().getPreferences().isAutoTranslateEnabled());
            assertTrue(settings.preferences.getBoolean("auto_translation_in_settings", false));

            ViewGroup pairs = main.findViewById(R.id.options_container);
            AutoTranslationPairSettingsView row = (AutoTranslationPairSettingsView) pairs.getChildAt(0);
            assertEquals("From English to French", row.getTitleView().getText().toString());
            row.getDeleteButton().performClick();
            // Deleting the only pair empties both the container and the stored pair list within
            // the click, with no looper idle.
            assertEquals(0, pairs.getChildCount());
            assertTrue(settings.getAutoTranslationLanguagePair().isEmpty());

            main.findViewById(R.id.disclaimer_text_view).performClick();
            AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.translation_disclaimer), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // The setting is reset here because AppContainer's instance outlives the test;
            // otherwise a later test would start with auto-translate on.
            AppContainer.getInstance().getTranslationManager().getPreferences().setAutoTranslateEnabled(false);
            reading.stop();
        }
    }
}
