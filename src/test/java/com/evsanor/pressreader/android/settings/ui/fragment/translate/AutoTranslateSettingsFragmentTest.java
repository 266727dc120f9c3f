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
import app.navigation.NavigationController;
import app.provider.UserSettings;
import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings' auto-translate row: the switches are kept, a saved language pair is deleted, the disclaimer shows. */
@RunWith(RobolectricTestRunner.class)
public class AutoTranslateSettingsFragmentTest {

    @Test
    public void theAutoTranslateSettingsKeepTheChoices() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            UserSettings settings = AppContainer.getInstance().getUserSettings();
            settings.addAutoTranslationLanguagePair(new UserSettings.AutoTranslationPair("fr", "en"));
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            NavigationController.getShared().openSettings(main.getMainRouter());
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.settings_auto_translate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getMainRouter().getTopFragment() instanceof AutoTranslateSettingsFragment);

            CheckBox autoTranslate = main.findViewById(R.id.auto_translate_check_box);
            autoTranslate.setChecked(false);
            assertFalse(main.findViewById(R.id.auto_translate_prompt_check_box).isEnabled());
            assertFalse(AppContainer.getInstance().getTranslationManager().getPreferences().isAutoTranslateEnabled());
            assertFalse(settings.preferences.getBoolean("auto_translation_in_settings", true));

            ViewGroup pairs = main.findViewById(R.id.options_container);
            AutoTranslationPairSettingsView row = (AutoTranslationPairSettingsView) pairs.getChildAt(0);
            assertEquals("From French to English", row.getTitleView().getText().toString());
            row.getDeleteButton().performClick();
            assertEquals(0, pairs.getChildCount());
            assertTrue(settings.getAutoTranslationLanguagePair().isEmpty());

            main.findViewById(R.id.disclaimer_text_view).performClick();
            AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.translation_disclaimer), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
