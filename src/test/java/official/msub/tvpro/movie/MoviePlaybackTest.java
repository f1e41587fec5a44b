/*
 * Follows a movie from Play through the leanback guided steps: quality choice, server links,
 * player choice, then the app's own player. launch() copies an intent taken from the previous
 * screen, points it at the next activity class and runs it through setup(), so each step gets
 * exactly what the previous one sent. choose() clicks a guided action by id and returns the
 * started intent, or null when the step answered with an alert. The player tests reach the
 * fragment's private player and glue by reflection. They check pause, seek, play after stop,
 * rebuild after stop and start, and the resume point saved on destroy.
 */
package official.msub.tvpro.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.media3.exoplayer.ExoPlayer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import official.msub.tvpro.AppTestBase;
import official.msub.tvpro.ui.PlayerChooseActivity;
import official.msub.tvpro.ui.QualitySelectionActivity;
import official.msub.tvpro.ui.StreamLinkActivity;
import official.msub.tvpro.ui.VideoPlayerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/** Quality, server and player choice, and the movie player with its resume point. */
public class MoviePlaybackTest extends AppTestBase {

    static final String VIP = "vip@tvpro.example";

    /** Logs in the VIP as the start screen does (token, user id, plan and VIP flag). */
    static void loginVip() {
        loginAs(VIP);
        // These prefs are the ones the player later puts into the media request's agent, checked
        // in the resume test.
        prefs().edit().putString("userid", "TVP10001").putString("plan", "Gold Member").putString("vip", "vip").commit();
    }

    static <T extends FragmentActivity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // Copying the intent first keeps setClass from changing the intent the test captured.
        return Robolectric.buildActivity(type, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    static GuidedStepSupportFragment step(FragmentActivity activity) {
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
    }

    /** Clicks a guided action as leanback does and returns the intent it starts (null: none). */
    static Intent choose(FragmentActivity activity, long actionId) {
        MovieDetailTest.closeDialog();
        GuidedStepSupportFragment step = step(activity);
        // The action is clicked through the fragment's own handler, so no action view has to be
        // shown or focused.
        step.onGuidedActionClicked(step.findActionById(actionId));
        // Either a started activity or a showing alert ends the wait; closing the old alert above
        // keeps a stale one from counting.
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null || !MovieDetailTest.dialogTexts().isEmpty());
        return shadowOf(activity).getNextStartedActivity();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void qualityServerAndPlayerChoiceLeadToTheirPlayers() {
        loginVip();
        Intent quality = MovieDetailTest.play(MovieDetailTest.open(101));
        FragmentActivity qualities = launch(QualitySelectionActivity.class, quality).get();
        List<String> shown = texts(qualities.getWindow().getDecorView());
        // The HQ action label breaks the name onto two lines, while the hqName extra has it on
        // one.
        assertTrue(shown.toString(), shown.containsAll(List.of("Iron Monsoon", "Choose Quality", "1080p Quality", "HQ 1080p \n(10 bit)")));

        // Action 2 (HQ) goes straight to the server screen with the HQ link and an "(HQ)" quality;
        // action 1 gives the normal links.
        Intent hq = choose(qualities, 2);
        assertEquals(StreamLinkActivity.class.getName(), hq.getComponent().getClassName());
        assertEquals(StandIns.backendUrl() + "/media/movie/101/hqServer1.m3u8", hq.getStringExtra("vstream"));
        assertEquals("1080p Blu-ray (HQ)", hq.getStringExtra("quality"));
        Intent links = choose(qualities, 1);
        assertEquals(StandIns.backendUrl() + "/media/movie/101/vstream.m3u8", links.getStringExtra("vstream"));

        FragmentActivity servers = launch(StreamLinkActivity.class, links).get();
        assertEquals(4, step(servers).getActions().size());
        // Action 3 passes the freemium link on to the player chooser, named as server "backup2".
        Intent players = choose(servers, 3);
        assertEquals(PlayerChooseActivity.class.getName(), players.getComponent().getClassName());
        String freemium = StandIns.backendUrl() + "/media/movie/101/freemium.m3u8";
        assertEquals(freemium, players.getStringExtra("stream"));
        assertEquals("backup2", players.getStringExtra("server"));

        FragmentActivity chooser = launch(PlayerChooseActivity.class, players).get();
        Intent vlc = choose(chooser, 2);
        assertEquals(Uri.parse("vlc://" + freemium), vlc.getData());
        Intent mx = new Intent(Intent.ACTION_VIEW).setPackage("com.mxtech.videoplayer.ad").setDataAndType(Uri.parse(freemium), "video/*");
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.mxtech.videoplayer.ad";
        installed.activityInfo.name = "com.mxtech.videoplayer.ad.ActivityScreen";
        // Registering a resolve for the external player's package lets the package manager find
        // it, so action 3 can start it.
        shadowOf(chooser.getPackageManager()).addResolveInfoForIntent(mx, installed);
        Intent mxStarted = choose(chooser, 3);
        // filterEquals compares action, data, type and package, so the started intent matches the
        // one built above apart from extras.
        assertTrue(mx.filterEquals(mxStarted));
        assertEquals("Iron Monsoon (2024)", mxStarted.getStringExtra("title"));
        Intent player = choose(chooser, 1);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(freemium, player.getStringExtra("stream"));
        // No resume point is stored yet, so the app's own player gets 0.
        assertEquals(0, player.getIntExtra("resume", -1));
        List<Map<String, String>> all = StandIns.account(VIP).serverSelections;
        // The last three server reports, in click order; the third is the full report for the
        // app's own player.
        List<Map<String, String>> reported = all.subList(all.size() - 3, all.size());
        assertEquals(List.of("vlc", "mx", "msub"), reported.stream().map(m -> m.get("player")).collect(java.util.stream.Collectors.toList()));
        assertEquals(Map.of("content_type", "movie", "content_id", "101", "server", "backup2", "player", "msub"), reported.get(2));
    }

    @Test
    public void qualityChoiceRefusesNonVipAndEndsAnExpiredSession() {
        // The intent is built by hand with the extras the quality screen reads, so no detail
        // screen is visited and the id is an int.
        Intent quality = new Intent().putExtra("title", "Iron Monsoon").putExtra("year", "2024").putExtra("quality", "1080p Blu-ray")
                .putExtra("hqName", "HQ 1080p (10 bit)").putExtra("id", 101).putExtra("audio", "AAC 2.0");
        FragmentActivity member = launch(QualitySelectionActivity.class, quality.putExtra("jwt", loginAs("member@tvpro.example"))).get();
        assertNull(choose(member, 1));
        assertEquals("Error !", MovieDetailTest.dialogTexts().get(0));
        assertNull(choose(member, 2));
        // The HQ refusal is the latest alert, and its second text starts with "HQ Link ".
        assertTrue(MovieDetailTest.dialogTexts().get(1).startsWith("HQ Link "));

        String revoked = loginAs(VIP);
        StandIns.revokeToken(revoked);
        // The same intent with a revoked token; the HQ action ends the session and removes the jwt
        // pref.
        FragmentActivity expired = launch(QualitySelectionActivity.class, quality.putExtra("jwt", revoked)).get();
        assertNull(choose(expired, 2));
        assertEquals("Session Expired", MovieDetailTest.dialogTexts().get(0));
        assertNull(prefs().getString("jwt", null));
    }

    @Test
    public void playerPlaysFromTheResumePointAndSavesItOnLeave() throws Exception {
        loginVip();
        Intent links = MovieDetailTest.play(MovieDetailTest.open(104));
        Intent players = choose(launch(StreamLinkActivity.class, links).get(), 1);
        FragmentActivity chooser = launch(PlayerChooseActivity.class, players).get();

        ActivityController<VideoPlayerActivity> first = launch(VideoPlayerActivity.class, choose(chooser, 1));
        ExoPlayer player = playing(first);
        // With no resume point playback starts near the beginning, under one minute in.
        assertTrue(player.getCurrentPosition() < 60000);
        String vstream = "/media/movie/104/vstream.m3u8";
        // The stream request's agent carries package, app version, user id, plan and VIP flag, the
        // last three from loginVip.
        assertTrue(StandIns.backend().mediaAgents().contains(vstream + " official.msub.tvpro/2.6.0/TVP10001/Gold Member/vip"));
        // the glue's play/pause action and its seek act on the player
        PlaybackTransportControlGlue<?> glue = (PlaybackTransportControlGlue<?>) field(first.get().getSupportFragmentManager().getFragments().get(0), "transportControlGlue");
        // The first primary action of the controls row is the play/pause toggle the glue drives.
        PlaybackControlsRow.PlayPauseAction playPause = (PlaybackControlsRow.PlayPauseAction) glue.getControlsRow().getPrimaryActionsAdapter().get(0);
        glue.onActionClicked(playPause);
        waitFor("paused", () -> !player.getPlayWhenReady());
        // 185000 ms is 3:05; pressing play again must start from there.
        glue.seekTo(185000);
        glue.onActionClicked(playPause);
        waitFor("playing at 3:05", () -> player.getPlayWhenReady() && player.getCurrentPosition() >= 185000);
        // stopped (idle, as after a playback error): once the glue shows Play, Play prepares the player again
        player.stop();
        // Two seconds of looper time let the glue take in the stopped state and switch its action
        // back to Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlaybackControlsRow.PlayPauseAction.INDEX_PLAY, playPause.getIndex());
        glue.onActionClicked(playPause);
        waitFor("playing again", () -> player.getPlaybackState() == ExoPlayer.STATE_READY && player.isPlaying());
        // home and back: the player released on stop is built again and plays on where it was
        first.pause().stop().start().resume();
        assertTrue(playing(first).getCurrentPosition() >= 185000);

        first.pause().stop().destroy();
        // The point is saved in whole minutes: a position of at least 3:05 becomes 3.
        waitFor("the resume point saved", () -> Integer.valueOf(3).equals(StandIns.account(VIP).movieResume.get(104)));
        Intent again = choose(chooser, 1);
        // The chooser passes the saved 3 to the next player.
        assertEquals(3, again.getIntExtra("resume", -1));
        ExoPlayer resumed = playing(launch(VideoPlayerActivity.class, again));
        // A resume of 3 minutes means a start at 3 × 60000 = 180000 ms or later.
        assertTrue("starts at 3:00, was " + resumed.getCurrentPosition(), resumed.getCurrentPosition() >= 180000);
    }

    @Test
    public void leavingWhileTheLinksLoadIgnoresTheirAnswers() {
        loginVip();
        ActivityController<QualitySelectionActivity> quality = launch(QualitySelectionActivity.class, MovieDetailTest.play(MovieDetailTest.open(101)));
        MovieDetailTest.closeDialog();
        // Both actions are clicked and the screen is destroyed before either answer comes back.
        step(quality.get()).onGuidedActionClicked(step(quality.get()).findActionById(2));
        step(quality.get()).onGuidedActionClicked(step(quality.get()).findActionById(1));
        quality.pause().stop().destroy();
        // A wall-clock deadline two seconds ahead gives both answers time to return; after it no
        // screen may have been started.
        long answered = System.currentTimeMillis() + 2000;
        waitFor("the answers", () -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(quality.get()).getNextStartedActivity());
    }

    /** The player of a started VideoPlayerActivity once it is ready and playing. */
    static ExoPlayer playing(ActivityController<VideoPlayerActivity> controller) throws Exception {
        // The fragment list stays empty until the player fragment is added.
        waitFor("the player", () -> !controller.get().getSupportFragmentManager().getFragments().isEmpty());
        ExoPlayer player = (ExoPlayer) field(controller.get().getSupportFragmentManager().getFragments().get(0), "player");
        // The player is returned only once it is ready and actually playing.
        waitFor("playing", () -> player.getPlaybackState() == ExoPlayer.STATE_READY && player.isPlaying());
        return player;
    }
}
