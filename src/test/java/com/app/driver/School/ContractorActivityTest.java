/*
 * Exercises the contractor list and its AddContractorActivity form against the StandIn server. The
 * first test adds a contractor, after a blank contact is first rejected. It then refreshes the
 * list, disables the contractor with button_1, edits the contact through button_2 and deletes with
 * button_3, checking the server's users table after each step. The second test seeds 25
 * contractors and checks that the list shows 20 and then the rest on loading more. The fill helper
 * sets the three required fields together.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContractorActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Writes name, contact and phone into the form. Passing an empty string leaves that field
     * blank, which lets a test hit the form's validation.
     */
    private void fill(AddContractorActivity form, String name, String contact, String phone) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.contacter)).setText(contact);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
    }

    @Test
    public void aContractorIsAddedEditedDisabledAndDeleted() throws Exception {
        standIn.login("07978100001");
        ContractorActivity activity = Robolectric.setupActivity(ContractorActivity.class);
        // The add menu item only starts the form. The form is then built from the started intent,
        // so it receives whatever extras the list put in.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddContractorActivity.class.getName(), add.getComponent().getClassName());
        AddContractorActivity form = Robolectric.buildActivity(AddContractorActivity.class, add).setup().get();
        fill(form, "赣南运输", "", "13907970031");
        form.findViewById(R.id.submit).performClick();
        // Idling the main looper is enough for the validation toast to appear.
        ShadowLooper.idleMainLooper();
        // One message covers all three fields, so a single blank contact triggers it.
        assertEquals("承包商名字,联系人,手机号不能为空", ShadowToast.getTextOfLatestToast());
        fill(form, "赣南运输", "钱先生", "13907970031");
        form.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A refresh is called so the list reloads from the server after the form has saved.
        activity.onRefresh();
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // The stored JsonObject is kept and polled. The later waits read its fields as they
        // change, so they rely on the server updating this same object in place.
        final JsonObject stored = standIn.server.find("users", "LoginAccount", "13907970031");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("停用", ((Button) row.findViewById(R.id.button_1)).getText().toString());
        row.findViewById(R.id.button_1).performClick();
        // Pressing 停用 must set Status to 2 on the server. A freshly built row must then show 启用.
        StandIn.waitFor(() -> stored.get("Status").getAsInt() == 2);
        StandIn.waitFor(() -> "启用".equals(((Button) list.getAdapter().getView(0, null, list).findViewById(R.id.button_1)).getText().toString()));

        // Pending main-thread work from the status change is run before the edit button is
        // pressed.
        ShadowLooper.idleMainLooper();
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_2).performClick();
        AddContractorActivity edit = Robolectric.buildActivity(AddContractorActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The edit form opens with the saved contact already filled in.
        assertEquals("钱先生", ((EditText) edit.findViewById(R.id.contacter)).getText().toString());
        ((EditText) edit.findViewById(R.id.contacter)).setText("孙先生");
        edit.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "孙先生".equals(stored.get("ContactsName").getAsString()));

        list.getAdapter().getView(0, null, list).findViewById(R.id.button_3).performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 0);
        // Deleting removes the account from the users table, not only the row from the list.
        assertNull(standIn.server.find("users", "LoginAccount", "13907970031"));
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        // Seeds 25 contractors of type "4" for school "1" with Status 1. Each has a distinct login
        // account, "1390797" followed by 1000 to 1024. A first page of 20 therefore leaves 5 for
        // the next.
        for (int i = 0; i < 25; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("UserID", 500 + i);
            c.addProperty("type", "4");
            c.addProperty("SchoolID", "1");
            c.addProperty("Status", 1);
            c.addProperty("LoginAccount", "1390797" + (1000 + i));
            standIn.server.table("users").add(c);
        }
        standIn.login("07978100001");
        ContractorActivity activity = Robolectric.setupActivity(ContractorActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 20);
        // Passes the size of the first page and the expected total after loading more: 20 and 25.
        StandIn.loadMore(activity, list, 20, 25);
    }
}
