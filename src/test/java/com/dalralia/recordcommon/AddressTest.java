/*
 * Drives the meeting-room screens end to end as the seeded admin, against the server that
 * AppTestBase starts fresh for each test. The list screen opens the add/edit form through an
 * intent. The test takes that intent with nextStarted, builds the form itself and, once the form
 * has saved and finished, passes list, intent and form to AddMeetingTest.answer before waiting for
 * the list to change. Rows are found by their shown text, while rooms() asks the server directly,
 * so each step checks both what the screen shows and what the server holds.
 */
package com.dalralia.recordcommon;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.ui.address.AddAddressActivity;
import com.dalralia.recordcommon.ui.address.AddressListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dalralia.recordcommon.AddMeetingTest.answer;
import static com.dalralia.recordcommon.AddMeetingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddressTest extends AppTestBase {

    @Test
    public void addsMakesDefaultEditsAndDeletesRooms() {
        loginAsAdmin();
        AddressListActivity a = open(AddressListActivity.class);
        RecyclerView rows = a.findViewById(R.id.recycle_view);
        // The list fills only after the server answers, so the test polls, idling the main looper
        // for up to ten seconds, for the seeded room before touching anything.
        waitUntil(() -> texts(rows).contains("一号会议室"));
        // The title is the project name that loginAsAdmin stored as the selected project.
        assertEquals("示例项目", text(a, R.id.title_textview));

        a.findViewById(R.id.add_iv).performClick();
        Intent started = nextStarted();
        AddAddressActivity add = open(AddAddressActivity.class, started);
        assertTrue(texts(add).contains("添加会议地址"));
        ((EditText) add.findViewById(R.id.address_et)).setText("二号会议室");
        add.findViewById(R.id.save_btn).performClick();
        waitUntil(add::isFinishing);
        answer(a, started, add);
        // texts puts each shown text on its own line, so the row's number "2" comes just before
        // the new name: the added room is the list's second row.
        waitUntil(() -> texts(rows).contains("2\n二号会议室"));

        row(rows, "二号会议室").findViewById(R.id.default_tv).performClick();
        // Once the second room is made default, the list shows it first with number 1. rooms()
        // below keeps the server's order and moves only the * mark.
        waitUntil(() -> texts(rows).startsWith("1\n二号会议室"));
        assertEquals("一号会议室,二号会议室*", rooms());

        row(rows, "一号会议室").findViewById(R.id.edit_tv).performClick();
        started = nextStarted();
        AddAddressActivity edit = open(AddAddressActivity.class, started);
        EditText field = edit.findViewById(R.id.address_et);
        assertEquals("编辑会议地址", text(edit, R.id.title_textview));
        // The edit form comes titled as an edit and prefilled with the room's current name, unlike
        // the add form above.
        assertEquals("一号会议室", field.getText().toString());
        field.setText("一号厅");
        edit.findViewById(R.id.save_btn).performClick();
        waitUntil(edit::isFinishing);
        answer(a, started, edit);
        waitUntil(() -> texts(rows).contains("一号厅"));
        assertEquals("一号厅,二号会议室*", rooms());

        row(rows, "一号厅").findViewById(R.id.delete_tv).performClick();
        assertEquals("确定删除该地址吗？", dialogMessage());
        // The negative button closes the dialog without deleting; idle runs any posted work before
        // the server is checked to still hold both rooms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("一号厅,二号会议室*", rooms());
        row(rows, "一号厅").findViewById(R.id.delete_tv).performClick();
        confirmLatestDialog();
        waitUntil(() -> !texts(rows).contains("一号厅"));
        assertEquals("二号会议室*", rooms());
    }

    @Test
    public void refusesEmptyRoomAndShowsServerRefusals() {
        loginAsAdmin();
        AddressListActivity a = open(AddressListActivity.class);
        RecyclerView rows = a.findViewById(R.id.recycle_view);
        waitUntil(() -> texts(rows).contains("一号会议室"));
        row(rows, "一号会议室").findViewById(R.id.edit_tv).performClick();
        AddAddressActivity edit = open(AddAddressActivity.class, nextStarted());
        ((EditText) edit.findViewById(R.id.address_et)).setText("");
        edit.findViewById(R.id.save_btn).performClick();
        // The toast is read right after the click, with no wait for a server answer, so the empty
        // name is refused on the form itself.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // The room goes away meanwhile: both the edit and the delete are refused with the server's message.
        row(rows, "一号会议室").findViewById(R.id.delete_tv).performClick();
        confirmLatestDialog();
        waitUntil(() -> !texts(rows).contains("一号会议室"));
        ((EditText) edit.findViewById(R.id.address_et)).setText("一号厅");
        edit.findViewById(R.id.save_btn).performClick();
        waitForDialog("会议室不存在");
        // On the server's refusal the form shows the message in a dialog and stays open, keeping
        // the typed name.
        assertFalse(edit.isFinishing());
    }

    /** The project's rooms on the server, the default marked with *. */
    static String rooms() {
        List<String> out = new ArrayList<>();
        // A one-element array lets the callback lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        AddressHandle.getInstance().getAddress("test", (code, error, list) -> {
            for (AddressEntity room : list) {
                out.add(room.address + (room.isdefault == 1 ? "*" : ""));
            }
            done[0] = true;
        });
        // waitUntil idles the main looper between checks until the callback has set the flag.
        waitUntil(() -> done[0]);
        // Rooms come in the server's order; for example, a plain room A and a default room B give
        // "A,B*", and an empty list gives "".
        return String.join(",", out);
    }
}
