/*
 * Robolectric tests that drive the app from its splash screen through the recent-players list,
 * locally stored groups and a game made for a group, against a GameServer started per test by
 * AppDriver. friendsScreen must run first in any test that uses the ravi, meena and uma ids: it
 * builds the accounts, signs Uma in and returns the friends screen that the other helpers click
 * through. Groups are checked both on screen and in the app's local store, via stored(), which
 * reads RecentGroups directly. Reads and writes of the server's accounts and games are made while
 * holding the server's lock.
 */
package com.syvoro.tambolabingo;

import static com.syvoro.tambolabingo.AppDriver.dialogWith;
import static com.syvoro.tambolabingo.AppDriver.player;
import static com.syvoro.tambolabingo.AppDriver.post;
import static com.syvoro.tambolabingo.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.internal.WebDialog;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Recent players and Facebook invites, local groups, and a game for a group. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndGroupsTest {
    /**
     * A fresh server from setUp for each test, stopped in tearDown; tests read its requests,
     * accounts and games to check what the app sent.
     */
    private GameServer server;
    /**
     * Account ids used as keys of server.accounts; they stay null until friendsScreen sets them,
     * and membersOfSeveralTickedGroupsAreListedOnce never does.
     */
    private String ravi, meena, uma;

    /**
     * Both values reset here are static, so without this a reward flag or a Facebook session could
     * carry into the next test in the same run.
     */
    @Before
    public void setUp() {
        server = AppDriver.serve();
        TambolaAppClass.onceReward = false;
        // With no token the user has no Facebook session, which the "Login required" check for
        // Invite more relies on.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void tearDown() {
        // Pairs with serve() in setUp so every test starts against its own server.
        server.stop();
    }

    // ---- the app ----

    /** Splash, two other players who shared a game with the user, the user's email login, then the dashboard's friends button. */
    private FacebookFreindInvite friendsScreen(int coins) throws Exception {
        // The launcher intent plus setup() runs the splash through its lifecycle; nextStarted then
        // waits up to 30000 ms for it to start the next screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertNotNull(AppDriver.nextStarted(splash, 30000));
        // Each player call returns the new account's id, which is also its key in server.accounts.
        ravi = player("Ravi", "Kumar");
        meena = player("Meena", "Das");
        // Registration goes straight to the API and returns no id here, so the account is looked
        // up below by first name; findFirst().get() throws if the registration made none.
        post(Utility.email_registration_api, "first_name", "Uma", "last_name", "Iyer", "email", "uma@example.com",
                "password", "secret1", "user_acc_type", "email");
        GameServer.Account account;
        synchronized (server) {
            account = server.accounts.values().stream().filter(a -> "Uma".equals(a.firstName)).findFirst().get();
        }
        uma = account.id;
        // After this game Ravi and Meena count as players Uma shared a game with, which is what
        // the recent-players list shows.
        AppDriver.sharedGame(ravi, meena, uma);
        // Set after sharedGame so Uma starts with exactly the requested coins, whatever that game
        // charged.
        synchronized (server) {
            account.coins = coins;
        }
        Intent dash = AppDriver.signIn("Uma", "Iyer", "uma@example.com", "secret1");
        // The login caches the recent players in the background.
        assertTrue(AppDriver.until(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("InvitePref", 0)
                .getString("invitePlayer", "").isEmpty(), 20000));
        CommonScreen home = AppDriver.open(dash);
        // Runs pending work for 300 ms so the dashboard is settled before its button is clicked.
        AppDriver.run(300);
        home.findViewById(R.id.invite_fb).performClick();
        Intent next = AppDriver.nextStarted(home, 10000);
        // Checks the class of the started activity so a wrong screen fails here rather than at the
        // cast in open.
        assertEquals(FacebookFreindInvite.class.getName(), next.getComponent().getClassName());
        FacebookFreindInvite screen = AppDriver.open(next);
        AppDriver.run(300);
        return screen;
    }

    /** The text of view id in every row. */
    private static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, id));
        }
        return out;
    }

    /**
     * Returns the first row whose view has the text; on a miss the error lists every text in that
     * column, which shows what the list held.
     */
    private static View row(ListView list, int id, String text) {
        for (View row : rows(list)) {
            if (text(row, id).equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    /**
     * Casts to TextView, so an id that names another kind of view throws ClassCastException, and a
     * missing one throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is returned, so each check must follow the action that raised it
     * before another toast appears.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The same list view holds recent players or groups, depending on the tab; callers pick the
     * column id to match.
     */
    private static ListView list(Activity a) {
        return a.findViewById(R.id.recentPlayersListview);
    }

    /** The group names and members the local store holds, as "NAME:id,id". */
    private static List<String> stored() {
        List<String> out = new ArrayList<>();
        RecentGroups db = new RecentGroups(RuntimeEnvironment.getApplication());
        for (com.syvoro.tambolabingo.utilities.GroupObject g : db.getGroup()) {
            StringBuilder ids = new StringBuilder(g.groupName + ":");
            for (FriendList f : new RecentGroups(RuntimeEnvironment.getApplication()).getGroupDetails(g.groupName)) {
                ids.append(f.getId()).append(',');
            }
            out.add(ids.toString());
        }
        return out;
    }

    /**
     * Runs the looper for 100 ms after the click so the dialog's handler has acted before the next
     * assertion.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        AppDriver.run(100);
    }

    // ---- recent players, invites ----

    @Test
    public void recentPlayersRefreshShowProfilesOfferGroupsAndInviteMore() throws Exception {
        // 5000 coins leave room for the 500-coin cost of a game later.
        FacebookFreindInvite friends = friendsScreen(5000);
        ListView list = list(friends);
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Das"), column(list, R.id.userName));
        // Ravi paid for the game they shared, Meena to join it.
        assertEquals(Arrays.asList("4500", "4900"), column(list, R.id.coinsTextview));

        // Refresh asks the server again and shows a player the user shared a game with since.
        AppDriver.sharedGame(player("Kiran", "Rao"), uma);
        // Counting requests before the click proves the refresh reached the server instead of
        // reusing the cached list.
        int before = server.requests().size();
        friends.findViewById(R.id.refreshButton).performClick();
        // Waits up to 20000 ms for the third row before checking order.
        assertTrue(AppDriver.until(() -> column(list, R.id.userName).size() == 3, 20000));
        assertTrue(server.requests().size() > before);
        assertEquals(Arrays.asList("Kiran Rao", "Ravi Kumar", "Meena Das"), column(list, R.id.userName));
        // The refresh also rewrites the cached players in "InvitePref", not only the list on
        // screen.
        assertTrue(friends.getSharedPreferences("InvitePref", 0).getString("invitePlayer", "").contains("Kiran"));

        // A player's profile, filled from the server's records.
        synchronized (server) {
            // Changed after the list loaded Meena at 4900, so a profile showing 4200 can only come
            // from a fresh server read.
            server.accounts.get(meena).coins = 4200;
        }
        row(list, R.id.userName, "Meena Das").findViewById(R.id.viewDetail).performClick();
        Dialog profile = dialogWith(R.id.refresh_button);
        assertEquals("Meena Das", text(profile, R.id.user_name_tetxview));
        assertTrue(AppDriver.until(() -> text(profile, R.id.user_coins_tetxview).equals("4200"), 20000));
        // The profile's figures come from a play_records_api request sent with Meena's id.
        assertEquals(meena, server.last(Utility.play_records_api).params.get("user_id"));
        assertEquals("0.00 %", text(profile, R.id.total_luckrate_value));
        click(profile, R.id.dismiss);

        // No group yet: adding a player offers to create one.
        row(list, R.id.userName, "Ravi Kumar").findViewById(R.id.addtogroup_btn).performClick();
        // With no group yet the tap raises both a toast and an offer dialog.
        assertEquals("No group exists", toast());
        Dialog offer = dialogWith(R.id.title_txt);
        assertEquals("No Group Exists !!", text(offer, R.id.title_txt));
        // In these two-button dialogs okButton is the accepting answer; here it opens
        // CreateGroupScreen.
        click(offer, R.id.okButton);
        assertEquals(CreateGroupScreen.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());

        // Invite more: an email login has no Facebook session, so the login alert shows.
        friends.findViewById(R.id.inviteMore).performClick();
        Dialog login = dialogWith(R.id.title_txt);
        assertEquals("Login required", text(login, R.id.title_txt));
        // Its Login brings the user to the login screen's buttons, not back to the dashboard.
        click(login, R.id.okButton);
        // Opening the started intent shows that the Login button led to MainActivity with its
        // login buttons visible and the activity still running.
        MainActivity main = AppDriver.open(shadowOf(friends).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.LoginButton).getVisibility());
        // With a Facebook session the app-request dialog opens: sent, then closed without sending.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-uma"));
        friends.findViewById(R.id.inviteMore).performClick();
        AppDriver.run(200);
        assertEquals("Request sent", toast());
        // Setting WebDialog.cancelNext before the next click makes that request end cancelled,
        // which the toast then shows.
        WebDialog.cancelNext = true;
        friends.findViewById(R.id.inviteMore).performClick();
        AppDriver.run(200);
        assertEquals("Request cancelled", toast());
    }

    // ---- local groups ----

    /** Groups tab, "New Group". */
    private static CreateGroupScreen openCreate(FacebookFreindInvite friends) {
        // getNextStartedActivity returns the latest intent not yet taken, so this must follow the
        // click directly.
        friends.findViewById(R.id.groups).performClick();
        friends.findViewById(R.id.create_new_group).performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(CreateGroupScreen.class.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /**
     * Sets the text and confirms with the OK button; the screen shows the name in capitals, as
     * later checks read "FRIENDS".
     */
    private static void name(Activity create, String name) {
        ((EditText) create.findViewById(R.id.group_name_txt)).setText(name);
        create.findViewById(R.id.text_ok_button).performClick();
    }

    /**
     * Each click toggles the checkbox, so naming a player twice leaves them unticked.
     */
    private static void tick(ListView list, String... players) {
        for (String p : players) {
            row(list, R.id.friend_name, p).findViewById(R.id.invite_friend_check).performClick();
        }
    }

    /** A new group of the players, without an image. */
    private static void group(FacebookFreindInvite friends, String name, String... players) {
        // Ends on the image prompt with buyButton, the refusing answer, which saves the group
        // without an image and closes the screen.
        CreateGroupScreen create = openCreate(friends);
        name(create, name);
        tick(create.findViewById(R.id.members_list), players);
        create.findViewById(R.id.done_btn).performClick();
        click(dialogWith(R.id.title_txt), R.id.buyButton);
    }

    @Test
    public void groupNameRulesThenAGroupWithAndWithoutAnImage() throws Exception {
        // 100 coins are below the cost of a game, which the end of this test relies on to get the
        // purchase prompt.
        FacebookFreindInvite friends = friendsScreen(100);
        friends.findViewById(R.id.groups).performClick();
        // With no group stored, the empty-result view is shown on the groups tab.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.noresultFound).getVisibility());

        CreateGroupScreen create = openCreate(friends);
        ListView players = create.findViewById(R.id.members_list);
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Das"), column(players, R.id.friend_name));
        // A name of only spaces is accepted into the field but rejected at Done.
        name(create, "   ");
        create.findViewById(R.id.done_btn).performClick();
        assertEquals("Please enter a group name", toast());
        // The edit button brings the name field back after a name was set.
        create.findViewById(R.id.edit_group_name).performClick();
        assertTrue(create.findViewById(R.id.group_name_txt).isShown());
        name(create, "friends");
        // The content root is passed because text() takes a View, not an Activity.
        assertEquals("FRIENDS", text(create.findViewById(android.R.id.content), R.id.group_name_textview));
        create.findViewById(R.id.done_btn).performClick();
        // A named group with no ticked player is refused before any prompt.
        assertEquals("Please add at least one member", toast());
        tick(players, "Ravi Kumar");
        create.findViewById(R.id.done_btn).performClick();
        Dialog image = dialogWith(R.id.title_txt);
        assertEquals("Would you like to set Group Image", text(image, R.id.msg_txt));
        click(image, R.id.buyButton);
        assertTrue(create.isFinishing());
        // Choosing no image in the first prompt still stored the group with Ravi.
        assertEquals(Arrays.asList("FRIENDS:" + ravi + ","), stored());
        assertEquals(Arrays.asList("FRIENDS"), column(list(friends), R.id.group_name));

        // A taken name (any case) asks first: No keeps editing, Yes adds the players to that group.
        create = openCreate(friends);
        players = create.findViewById(R.id.members_list);
        // "Friends" against the stored "FRIENDS" shows the name check ignores case.
        name(create, "Friends");
        tick(players, "Meena Das");
        create.findViewById(R.id.done_btn).performClick();
        Dialog taken = dialogWith(R.id.title_txt);
        assertEquals("Group already exists", text(taken, R.id.title_txt));
        assertEquals("A group with this name already exists. Do you want to add the selected players to it?",
                text(taken, R.id.msg_txt));
        // buyButton is the refusing answer: the store is unchanged and the screen stays open for
        // more edits.
        click(taken, R.id.buyButton);
        assertTrue(!create.isFinishing());
        assertEquals(Arrays.asList("FRIENDS:" + ravi + ","), stored());
        create.findViewById(R.id.done_btn).performClick();
        // okButton accepts: Meena is appended to the existing FRIENDS group, and no second group
        // is made.
        click(dialogWith(R.id.title_txt), R.id.okButton);
        assertTrue(create.isFinishing());
        assertEquals(Arrays.asList("FRIENDS:" + ravi + "," + meena + ","), stored());

        // A new name with an image from the gallery.
        addGallery();
        create = openCreate(friends);
        name(create, "family");
        tick(create.findViewById(R.id.members_list), "Meena Das");
        create.findViewById(R.id.done_btn).performClick();
        click(dialogWith(R.id.title_txt), R.id.okButton);
        // Accepting the image prompt starts a pick for result with ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertTrue(!create.isFinishing());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with a content uri saves the group and finishes the screen; the row
        // later carries that uri string as its image view's tag.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(create.isFinishing());
        assertEquals(Arrays.asList("FRIENDS:" + ravi + "," + meena + ",", "FAMILY:" + meena + ","), stored());
        ListView groups = list(friends);
        assertEquals(Arrays.asList("FRIENDS", "FAMILY"), column(groups, R.id.group_name));
        assertEquals(photo.toString(), row(groups, R.id.group_name, "FAMILY").findViewById(R.id.playerImageview).getTag());

        // A game for a group needs the create cost in coins, as a private game does.
        row(groups, R.id.group_name, "FAMILY").findViewById(R.id.create_game_btn).performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals("FAMILY", next.getStringExtra("group_name"));
        CreateGroupGame game = AppDriver.open(next);
        // With only 100 coins the purchase prompt appears on the first tap, before any of the form
        // checks seen in the next test.
        game.findViewById(R.id.creategame).performClick();
        assertEquals("Purchase Coins", text(dialogWith(R.id.title_txt), R.id.title_txt));
        // The latest create request on the server is still Ravi's from sharedGame, so no game was
        // requested for Uma.
        assertEquals(ravi, server.last(Utility.create_api).params.get("user_id"));
    }

    /**
     * The package and class names only need to exist in the shadow package manager; no real
     * gallery runs.
     */
    private static void addGallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    @Test
    public void leavingTheGroupImageUnpickedKeepsEveryPlayerListed() throws Exception {
        FacebookFreindInvite friends = friendsScreen(100);
        addGallery();
        CreateGroupScreen create = openCreate(friends);
        ListView players = create.findViewById(R.id.members_list);
        name(create, "family");
        tick(players, "Meena Das");
        // Yes to an image, then back from the gallery without a pick.
        create.findViewById(R.id.done_btn).performClick();
        click(dialogWith(R.id.title_txt), R.id.okButton);
        // A cancelled pick comes back with null data, and the screen must cope with that.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // After the cancelled pick, both candidate players are still listed.
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Das"), column(players, R.id.friend_name));
        // Back on the image prompt.
        create.findViewById(R.id.done_btn).performClick();
        // Dismissing the image prompt with Back, instead of answering it, also leaves the list and
        // the tick as they were.
        dialogWith(R.id.title_txt).onBackPressed();
        AppDriver.run(100);
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Das"), column(players, R.id.friend_name));
        // The tick stays: No saves the group with Meena.
        create.findViewById(R.id.done_btn).performClick();
        // buyButton, the refusing answer, saves with no image.
        click(dialogWith(R.id.title_txt), R.id.buyButton);
        // Only Meena is stored, so the tick survived both the cancelled pick and the Back press.
        assertEquals(Arrays.asList("FAMILY:" + meena + ","), stored());
    }

    @Test
    public void playersJoinAndLeaveGroupsWhichAreRenamedAndDeleted() throws Exception {
        // This test makes games for no one, but 5000 coins match the other group tests.
        FacebookFreindInvite friends = friendsScreen(5000);
        ListView list = list(friends);
        group(friends, "friends", "Ravi Kumar");

        // From the recent players: add Meena to the group, take Ravi out of it.
        friends.findViewById(R.id.friends).performClick();
        // With a group now stored, adding a player opens a chooser of groups instead of the
        // no-group offer.
        row(list, R.id.userName, "Meena Das").findViewById(R.id.addtogroup_btn).performClick();
        Dialog add = dialogWith(R.id.groupsListview);
        ListView choices = add.findViewById(R.id.groupsListview);
        assertEquals(Arrays.asList("FRIENDS"), column(choices, R.id.groupName));
        // Meena is not yet in FRIENDS, so its box starts unticked.
        assertTrue(!((CheckBox) rows(choices).get(0).findViewById(R.id.hasalreadyadded)).isChecked());
        rows(choices).get(0).findViewById(R.id.hasalreadyadded).performClick();
        click(add, R.id.done);
        assertEquals(Arrays.asList("FRIENDS:" + ravi + "," + meena + ","), stored());
        // Done again with her group ticked keeps one membership.
        row(list, R.id.userName, "Meena Das").findViewById(R.id.addtogroup_btn).performClick();
        // Her id is not appended a second time.
        click(dialogWith(R.id.groupsListview), R.id.done);
        assertEquals(Arrays.asList("FRIENDS:" + ravi + "," + meena + ","), stored());
        row(list, R.id.userName, "Ravi Kumar").findViewById(R.id.addtogroup_btn).performClick();
        Dialog remove = dialogWith(R.id.groupsListview);
        choices = remove.findViewById(R.id.groupsListview);
        // Ravi is a member, so his box starts ticked; unticking it and pressing Done removes him
        // from the stored group.
        CheckBox member = rows(choices).get(0).findViewById(R.id.hasalreadyadded);
        assertTrue(member.isChecked());
        member.performClick();
        click(remove, R.id.done);
        assertEquals(Arrays.asList("FRIENDS:" + meena + ","), stored());

        // Edit the group: add Ravi back, remove Meena, rename it.
        friends.findViewById(R.id.groups).performClick();
        // The detail button on a group row opens EditGroupScreen for that group.
        row(list, R.id.group_name, "FRIENDS").findViewById(R.id.viewDetail).performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(EditGroupScreen.class.getName(), next.getComponent().getClassName());
        EditGroupScreen edit = AppDriver.open(next);
        ListView members = edit.findViewById(R.id.members_list);
        assertEquals(Arrays.asList("Meena Das"), column(members, R.id.member_name));
        // The add-member list offers only recent players who are not already members: Ravi alone
        // here.
        edit.findViewById(R.id.add_member_btn).performClick();
        Dialog more = dialogWith(R.id.invitefriendListview);
        ListView candidates = more.findViewById(R.id.invitefriendListview);
        assertEquals(Arrays.asList("Ravi Kumar"), column(candidates, R.id.friend_name));
        tick(candidates, "Ravi Kumar");
        click(more, R.id.invite);
        assertEquals(Arrays.asList("Meena Das", "Ravi Kumar"), column(members, R.id.member_name));
        // Deleting a member writes to the store at once, as the check before leaving the screen
        // shows.
        row(members, R.id.member_name, "Meena Das").findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("Ravi Kumar"), column(members, R.id.member_name));
        assertEquals(Arrays.asList("FRIENDS:" + ravi + ","), stored());
        edit.findViewById(R.id.add_member_btn).performClick();
        // Once removed, Meena becomes a candidate again.
        assertEquals(Arrays.asList("Meena Das"), column(
                dialogWith(R.id.invitefriendListview).findViewById(R.id.invitefriendListview), R.id.friend_name));
        // The cross closes the candidate dialog without adding anyone.
        dialogWith(R.id.invitefriendListview).findViewById(R.id.cross).performClick();
        ((EditText) edit.findViewById(R.id.group_name)).setText("club");
        // Back saves the new name, in capitals as CLUB, and keeps Ravi as its member.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("CLUB:" + ravi + ","), stored());
        assertEquals(Arrays.asList("CLUB"), column(list, R.id.group_name));

        // The renamed group takes new players from the recent list as one group.
        friends.findViewById(R.id.friends).performClick();
        // A single row in the chooser, and a single stored group, show the rename replaced FRIENDS
        // instead of adding a second group.
        row(list, R.id.userName, "Meena Das").findViewById(R.id.addtogroup_btn).performClick();
        add = dialogWith(R.id.groupsListview);
        rows(add.findViewById(R.id.groupsListview)).get(0).findViewById(R.id.hasalreadyadded).performClick();
        click(add, R.id.done);
        assertEquals(Arrays.asList("CLUB:" + ravi + "," + meena + ","), stored());

        // Delete after the confirm dialog.
        friends.findViewById(R.id.groups).performClick();
        row(list, R.id.group_name, "CLUB").findViewById(R.id.delete_group).performClick();
        Dialog confirm = dialogWith(R.id.title_txt);
        assertEquals("Delete Group", text(confirm, R.id.title_txt));
        assertEquals("Do you really want to delete 'CLUB' from your groups??", text(confirm, R.id.msg_txt));
        // buyButton refuses, so the group survives.
        click(confirm, R.id.buyButton);
        assertEquals(1, stored().size());
        row(list, R.id.group_name, "CLUB").findViewById(R.id.delete_group).performClick();
        // okButton confirms the delete; the store and the list both end empty and the empty-result
        // text returns.
        click(dialogWith(R.id.title_txt), R.id.okButton);
        assertTrue(stored().isEmpty());
        assertTrue(rows(list).isEmpty());
        assertEquals("No Group Found.", text(friends.findViewById(android.R.id.content), R.id.noresultFound));
    }

    @Test
    public void membersOfSeveralTickedGroupsAreListedOnce() {
        // Works on the store alone, with no screens and no server accounts.
        RecentGroups db = new RecentGroups(RuntimeEnvironment.getApplication());
        // Meena, id 8, is put in both FRIENDS and FAMILY, so a naive merge of the two groups would
        // list her twice.
        db.insertContactToGroup("7", "Ravi", "FRIENDS", "");
        db.insertContactToGroup("8", "Meena", "FRIENDS", "");
        db.insertContactToGroup("8", "Meena", "FAMILY", "");
        db.insertContactToGroup("9", "Kiran", "FAMILY", "");
        List<String> ids = new ArrayList<>();
        // The array has a null last slot beside the count 2; the result must list 7, 8, 9 in that
        // order, with 8 once.
        for (com.syvoro.tambolabingo.utilities.GroupObject g : db.getUserIdFromGroups(
                new String[]{"FRIENDS", "FAMILY", null}, 2)) {
            ids.add(g.id);
        }
        assertEquals(Arrays.asList("7", "8", "9"), ids);
    }

    // ---- a group's game ----

    private static void pickDate(Activity a, Calendar day) {
        // Clicking the date field opens a DatePickerDialog; the cast throws if another dialog is
        // the latest. The chosen date is set, then confirmed with the positive button.
        a.findViewById(R.id.game_date_textview).performClick();
        AppDriver.run(100);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
    }

    /**
     * Works the same way for the time field; hour is on the 24-hour clock.
     */
    private static void pickTime(Activity a, int hour, int minute) {
        a.findViewById(R.id.game_time_textview).performClick();
        AppDriver.run(100);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
    }

    @Test
    public void aGameForAGroupChecksTheFormThenInvitesEveryMember() throws Exception {
        FacebookFreindInvite friends = friendsScreen(5000);
        group(friends, "friends", "Ravi Kumar", "Meena Das");
        row(list(friends), R.id.group_name, "FRIENDS").findViewById(R.id.create_game_btn).performClick();
        CreateGroupGame game = AppDriver.open(shadowOf(friends).getNextStartedActivity());
        View create_ = game.findViewById(R.id.creategame);

        create_.performClick();
        // The checks come in order: name, then date and time, then a past day, then a past time on
        // today's date.
        assertEquals("Please enter a game name", toast());
        ((EditText) game.findViewById(R.id.game_name_txtview)).setText("Friday club");
        create_.performClick();
        assertEquals("Please select the date and time", toast());
        Calendar day = Calendar.getInstance();
        // Yesterday, so "Please choose a valid date" fires even with a 10:00 time.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(game, day);
        pickTime(game, 10, 0);
        create_.performClick();
        assertEquals("Please choose a valid date", toast());
        Calendar now = Calendar.getInstance();
        // At 00:00, one minute back is yesterday's 23:59, so today at 23:59 would be in the future
        // and the past-time check would not fire; waiting 61 s moves past midnight first.
        if (now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0) {
            Thread.sleep(61000);
            now = Calendar.getInstance();
        }
        pickDate(game, now);
        // One minute before now on today's date: at 14:30 it picks 14:29.
        now.add(Calendar.MINUTE, -1);
        pickTime(game, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        create_.performClick();
        assertEquals("Please enter a correct time", toast());
        // After the four refusals the latest create request is still Ravi's, so none was sent for
        // Uma.
        assertEquals(ravi, server.last(Utility.create_api).params.get("user_id"));

        // day was yesterday, so adding 2 makes it tomorrow, at 10:00.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(game, day);
        pickTime(game, 10, 0);
        create_.performClick();
        assertTrue(AppDriver.until(() -> dialogWith(R.id.title_txt) != null, 20000));
        GameServer.Request made = server.last(Utility.create_api);
        assertEquals("Friday club", made.params.get("game_name"));
        // %tF formats the date as year-month-day, so the start time is that day's date followed by
        // "10:00:00".
        assertEquals(String.format(Locale.US, "%tF 10:00:00", day), made.params.get("start_time"));
        GameServer.Request invited = server.last(Utility.invite_api);
        // Invitees are sent as one comma-joined string of the group's ids, in member order.
        assertEquals(ravi + "," + meena, invited.params.get("invitee_id"));
        Dialog alert = dialogWith(R.id.title_txt);
        assertEquals("Alert", text(alert, R.id.title_txt));
        assertEquals("500 coins have been deducted for creating Friday club.", text(alert, R.id.msg_txt));
        // The toast count matches the two invitees sent.
        assertEquals("2 players have been invited to Friday club", toast());
        synchronized (server) {
            GameServer.Game g = server.games.get(invited.params.get("game_id"));
            // The game's members are checked in order: the creator from the create request, then
            // Ravi and Meena.
            assertEquals(Arrays.asList(made.params.get("user_id"), ravi, meena), new ArrayList<>(g.members.keySet()));
        }
        // 5000 minus the 500-coin cost leaves 4500, cached in the "play" prefs under
        // "fb_user_coins".
        assertEquals("4500", game.getSharedPreferences("play", 0).getString("fb_user_coins", ""));
    }

    @Test
    public void aSecondTapAfterTheGroupGameIsMadeChargesNothing() throws Exception {
        FacebookFreindInvite friends = friendsScreen(5000);
        group(friends, "friends", "Ravi Kumar");
        row(list(friends), R.id.group_name, "FRIENDS").findViewById(R.id.create_game_btn).performClick();
        CreateGroupGame game = AppDriver.open(shadowOf(friends).getNextStartedActivity());
        ((EditText) game.findViewById(R.id.game_name_txtview)).setText("Friday club");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(game, day);
        pickTime(game, 10, 0);
        View create = game.findViewById(R.id.creategame);
        create.performClick();
        assertTrue(AppDriver.until(() -> dialogWith(R.id.title_txt) != null, 20000));
        // The user taps Create Game again.
        long t = SystemClock.uptimeMillis();
        // The second tap is sent as a touch down and up at (5, 5), 100 ms apart, not as
        // performClick.
        create.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        create.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        // Gives any second request 3000 ms to reach the server before the balance is read.
        AppDriver.run(3000);
        synchronized (server) {
            // Still 4500 after the second tap: only one 500-coin charge was made.
            assertEquals(4500, server.accounts.get(uma).coins);
        }
        // Exactly one create request carries Uma's id, so the second tap sent none.
        assertEquals(1, server.requests().stream()
                .filter(r -> r.path.equals(Utility.create_api) && uma.equals(r.params.get("user_id"))).count());
        assertEquals("4500", game.getSharedPreferences("play", 0).getString("fb_user_coins", ""));
    }
}
