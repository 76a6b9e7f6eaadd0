/*
 * Walks the profile picker, PIN unlock and the profile editor chain against the test server. Every
 * screen opened for a result is started by hand from the intent its parent recorded. Its result is
 * then handed back through Robolectric's ShadowActivity. opened stores that intent in the shared
 * launched field, and returnResult pairs the result with it. So when nested screens were opened in
 * between, a test must set launched back to the editor's intent before returning the editor's
 * result. tile finds a profile's tile by the position of its name among the visible texts, which
 * relies on each tile showing exactly one text.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.testing.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The profile picker, PIN unlock, and the editor's create, edit and delete. */
public class ProfileSelectActivityTest extends AppTest {

    /**
     * Waits until the loading bar hides, so the tiles reflect the server's current profiles.
     */
    private ProfileSelectActivity openPicker() {
        ProfileSelectActivity picker = start(ProfileSelectActivity.class, new Intent());
        await("the profiles", () -> picker.loadingBar.getVisibility() == View.GONE);
        return picker;
    }

    /** The tile of the named profile (each tile shows one text, its name). */
    private static View tile(ProfileSelectActivity picker, String name) {
        // When the name is absent, indexOf gives -1 and getChildAt returns null, so the caller's
        // click fails.
        return picker.profileContainer.getChildAt(visibleTexts(picker.profileContainer).indexOf(name));
    }

    /** The intent of the screen last opened for a result. */
    private Intent launched;

    /** Starts the screen the activity launched for a result, checking it is of the given type. */
    private <T extends Activity> T opened(Activity from, Class<T> type) {
        // The recorded start is taken from the shadow's queue, so each launched screen can be
        // opened only once from it.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // Overwrites launched, and the result returned later must be paired with this exact
        // intent.
        launched = next.intent;
        return start(type, next.intent);
    }

    /** Hands the finished screen's result back to the activity that launched it. */
    private void returnResult(Activity from, Activity screen) {
        // The result is read only after the screen has finished, so results set just before
        // finishing are included.
        await(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        // receiveResult matches on the intent, which is why launched must be the intent this
        // parent used.
        shadowOf(from).receiveResult(launched, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void createdProfileGetsItsTileAndOpensWithItsPin() throws Exception {
        // Account 2 buys plan 21, which lets it add profiles. The picker then shows the existing
        // Família tile and the add tile.
        buyPlan(signIn(2, 2), 2, 21);
        ProfileSelectActivity picker = openPicker();
        assertTrue(visibleTexts(picker.profileContainer).containsAll(Arrays.asList("Família", "Adicionar Perfil")));
        // tiles also counts the add tile, which is why the new profile is later expected at index
        // tiles - 1.
        int tiles = picker.profileContainer.getChildCount();

        tile(picker, "Adicionar Perfil").performClick();
        ProfileEditActivity editor = opened(picker, ProfileEditActivity.class);
        // Kept because the sub-editors opened below overwrite launched.
        Intent editorIntent = launched;

        editor.nameRow.performClick();
        NameEditActivity name = opened(editor, NameEditActivity.class);
        name.nameInput.setText("Ana");
        name.saveButton.performClick();
        returnResult(editor, name);

        editor.usernameRow.performClick();
        UsernameEditActivity username = opened(editor, UsernameEditActivity.class);
        username.usernameInput.setText("ana_tv");
        username.submitButton.performClick();
        returnResult(editor, username);

        editor.avatarRow.performClick();
        AvatarSelectActivity avatars = opened(editor, AvatarSelectActivity.class);
        await("the avatars", () -> avatars.avatarList.getVisibility() == View.VISIBLE);
        // Forces a full layout so the RecyclerView creates its section views before they are
        // clicked.
        layOut(avatars.avatarList);
        RecyclerView firstSection = ((ViewGroup) avatars.avatarList.getChildAt(0)).findViewById(2131428089);
        // Clicks the third avatar of the first section, which the editor then reports as avatarId
        // 3.
        firstSection.getChildAt(2).performClick();
        returnResult(editor, avatars);

        editor.pinRow.performClick();
        PinEditActivity pin = opened(editor, PinEditActivity.class);
        // A three-digit PIN is refused and the screen stays open. The four-digit one that follows
        // is accepted.
        pin.pinInput.setText("432");
        pin.confirmButton.performClick();
        assertFalse(pin.isFinishing());
        pin.pinInput.setText("4321");
        pin.confirmButton.performClick();
        returnResult(editor, pin);

        // The PIN row masks the value as four dots rather than showing the digits.
        assertEquals(Arrays.asList("Ana", "@ana_tv", "PIN · ••••"), Arrays.asList(editor.nameValue.getText().toString(),
                editor.usernameValue.getText().toString(), editor.pinValue.getText().toString()));
        assertEquals(3, editor.avatarId);
        editor.saveButton.performClick();
        // Set back to the editor's own intent, so its result reaches the picker under the request
        // that opened it.
        launched = editorIntent;
        returnResult(picker, editor);
        await("the new tile", () -> picker.profileContainer.getChildCount() == tiles + 1);
        // The new tile lands just before the add tile, which stays last.
        assertEquals(tiles - 1, visibleTexts(picker.profileContainer).indexOf("Ana"));

        tile(picker, "Ana").performClick();
        UnlockPinActivity unlock = opened(picker, UnlockPinActivity.class);
        // A wrong PIN keeps the unlock screen open with its error text.
        unlock.pinInput.setText("1111");
        unlock.confirmButton.performClick();
        assertFalse(unlock.isFinishing());
        assertEquals("PIN incorreto", unlock.errorText.getText().toString());
        unlock.pinInput.setText("4321");
        unlock.confirmButton.performClick();
        returnResult(picker, unlock);
        // After the unlock, the picker starts MainActivity and stores the chosen profile's name
        // and avatar URL in the auth preferences.
        assertEquals(MainActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("cinevs_auth", 0);
        assertEquals("Ana", prefs.getString("profile_name", null));
        assertTrue(prefs.getString("profile_avatar_url", "").endsWith("avatar-3.png"));
    }

    @Test
    public void editModeUnlocksThenRenamesAndDeletes() throws Exception {
        String token = signIn(2, 2);
        buyPlan(token, 2, 21);
        // Beto is created through the API with PIN 2468, so opening it in edit mode needs the
        // unlock first.
        call("POST", "api/profiles", "{\"name\":\"Beto\",\"username\":\"beto_tv\",\"avatar_id\":4,\"pin\":\"2468\"}", token);
        ProfileSelectActivity picker = openPicker();
        int tiles = picker.profileContainer.getChildCount();
        // Edit mode drops one tile, the add tile, and switches the button to the done label.
        picker.actionButton.performClick();
        await("edit mode", () -> picker.profileContainer.getChildCount() == tiles - 1);
        assertEquals("Concluído", picker.actionButton.getText().toString());

        tile(picker, "Beto").performClick();
        UnlockPinActivity unlock = opened(picker, UnlockPinActivity.class);
        unlock.pinInput.setText("2468");
        unlock.confirmButton.performClick();
        // Once the unlock returns in edit mode, the picker opens the editor for that profile.
        returnResult(picker, unlock);
        ProfileEditActivity editor = opened(picker, ProfileEditActivity.class);
        Intent editorIntent = launched;
        assertEquals("Editar Perfil", editor.titleView.getText().toString());
        editor.nameRow.performClick();
        NameEditActivity name = opened(editor, NameEditActivity.class);
        assertEquals("Beto", name.nameInput.getText().toString());
        name.nameInput.setText("Beto Kids");
        name.saveButton.performClick();
        returnResult(editor, name);
        // kidsRow toggles the kids flag, which the server later holds as is_kids true.
        editor.kidsRow.performClick();
        editor.pinRow.performClick();
        PinEditActivity pin = opened(editor, PinEditActivity.class);
        // Cancelling the PIN editor leaves the profile without a PIN. The row then reads as not
        // set, and the saved profile has no pin.
        pin.cancelButton.performClick();
        returnResult(editor, pin);
        assertEquals("PIN · Não definido", editor.pinValue.getText().toString());
        editor.saveButton.performClick();
        launched = editorIntent;
        returnResult(picker, editor);
        await("the renamed tile", () -> visibleTexts(picker.profileContainer).contains("Beto Kids"));
        JsonObject saved = null;
        // Keeps the last profile named Beto Kids in the list. saved stays null if none matches,
        // and the next line then throws.
        for (JsonElement p : call("GET", "api/profiles", null, token).getAsJsonArray("_list")) {
            saved = "Beto Kids".equals(p.getAsJsonObject().get("name").getAsString()) ? p.getAsJsonObject() : saved;
        }
        assertTrue(saved.get("pin") == null || saved.get("pin").isJsonNull());
        // The fields left untouched keep their values, and getAsString renders the number and the
        // boolean as text.
        assertEquals(Arrays.asList("beto_tv", "4", "true"), Arrays.asList(saved.get("username").getAsString(),
                saved.get("avatar_id").getAsString(), saved.get("is_kids").getAsString()));

        // Without its PIN the profile opens straight in the editor.
        tile(picker, "Beto Kids").performClick();
        // With no PIN, the tile opens the editor directly without an unlock screen.
        editor = opened(picker, ProfileEditActivity.class);
        editorIntent = launched;
        // Deleting ends the editor, and its result makes the picker drop the tile.
        editor.deleteRow.performClick();
        launched = editorIntent;
        returnResult(picker, editor);
        // tiles - 2 because the add tile is still hidden in edit mode and the deleted profile is
        // gone.
        await("the tile to go", () -> picker.profileContainer.getChildCount() == tiles - 2);
        assertFalse(visibleTexts(picker.profileContainer).contains("Beto Kids"));
    }

    @Test
    public void usernameEditorChecksTheRulesThenOffersFreeNames() throws Exception {
        signIn(2, 2);
        // Started directly with "ab" as the current name, which the local check finds too short.
        UsernameEditActivity editor = start(UsernameEditActivity.class,
                new Intent(context(), UsernameEditActivity.class).putExtra("current_username", "ab"));
        // The check runs without waiting on any request, so the minimum-length message is there
        // right after the click.
        editor.submitButton.performClick();
        assertEquals("Mínimo de 3 caracteres", editor.errorText.getText().toString());

        // The spaces and capital in the input do not reach the suggestions. The answer lists
        // familia1 to familia3 as free names.
        editor.usernameInput.setText(" Familia ");
        editor.submitButton.performClick();
        await("the check", () -> editor.statusLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, editor.errorText.getVisibility());
        assertEquals(Arrays.asList("familia1", "familia2", "familia3"), visibleTexts(editor.statusLayout));
        // Clicking the second suggestion sets it as the screen's result under result_username.
        editor.statusLayout.getChildAt(1).performClick();
        assertEquals("familia2", shadowOf(editor).getResultIntent().getStringExtra("result_username"));
    }

    @Test
    public void rejectedSessionClearsItAndReturnsToLogin() {
        // An expired token is stored directly, with a device id and profile id set alongside it.
        // The test checks which of them the rejection removes.
        context().getSharedPreferences("cinevs_auth", 0).edit().putString("jwt_token", "expired")
                .putString("device_id", "dev-8").putInt("profile_id", 2).commit();
        ProfileSelectActivity picker = start(ProfileSelectActivity.class, new Intent());
        // The server rejects the token, and the picker finishes without any click.
        await("the 401", picker::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("cinevs_auth", 0);
        assertEquals(null, prefs.getString("jwt_token", null));
        assertEquals("dev-8", prefs.getString("device_id", null));
    }

    /**
     * Measures exactly at 1920x1080 and lays out at the origin, so child views exist with a size
     * before the test reads them.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }
}
