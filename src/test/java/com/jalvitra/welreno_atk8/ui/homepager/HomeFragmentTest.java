/*
 * Hosts HomeFragment in a bare FragmentActivity against the Backend rule's data. RxJava's io
 * scheduler is replaced with a TestScheduler, so io work runs only when step triggers it. Each
 * test opens the fragment, advances it with step or settle, and reads the list's shown TextViews
 * through collect. It then checks which activity started next. The tests cover the bundled,
 * fetched and cached home pages, the category row, click routing through HomeImpl, the sign-in
 * gates on search and service, and play and pause of audio rows.
 */
package com.jalvitra.welreno_atk8.ui.homepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base_module.ui.MovablePlayerView;
import com.example.base_module.utils.MusicPlayer;
import com.google.gson.JsonObject;
import com.jalvitra.welreno_atk8.IM.session.P2PMessageActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.activity.NewMessageActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity;
import com.jalvitra.welreno_atk8.test.home.TestHomeActivity;
import com.jalvitra.welreno_atk8.test.list.view.TestListActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.ui.fm.FMListActivity;
import com.jalvitra.welreno_atk8.ui.homepager.event.HomeImpl;
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeCategoryView;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;
import com.jalvitra.welreno_atk8.ui.search.expertservice.ExpertServiceSearchActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home tab, hosted as MainActivity hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class HomeFragmentTest {
    /**
     * As a JUnit rule the backend is set up and torn down around each test, so state changes in
     * one test do not reach another.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * A single TestScheduler for all io work. Nothing scheduled on it runs until triggerActions,
     * which lets each step advance loading one stage at a time.
     */
    private final TestScheduler io = new TestScheduler();
    private FragmentActivity host;
    private HomeFragment home;

    @Before
    public void setUp() {
        // Installed before open so the fragment's io work lands on the test scheduler. tearDown
        // resets the plugins so later tests get the real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void open() {
        // setup drives the activity through create, start and resume, so it is ready to take a
        // fragment.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its view exists when open returns.
        // Calling open again replaces host and home with a new pair, which is how a second app
        // start is simulated.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /** runs the io work queued so far, then what it handed to the main thread */
    private void step() {
        io.triggerActions();
        // Order matters: io work runs first, so the results it posts to the main looper are there
        // when the looper runs, delayed tasks included.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private void settle() {
        // Four steps cover chains where one result queues more io work. The count is a fixed
        // bound, not a wait on a condition.
        for (int i = 0; i < 4; i++) step();
    }

    private void signIn() {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = 1001;
        // The token comes from the backend state for uid 1001, so the signed-in user and the token
        // the backend issued belong together.
        user.accessToken = backend.state.signIn(1001);
        user.hxpwd = "im1001";
        LoginHelper.getInstance().login(user);
    }

    private RecyclerView list() {
        return home.getView().findViewById(R.id.rv_list);
    }

    private static void collect(View v, List<TextView> out) {
        // Only views passing isShown are kept, so text in hidden sections does not count as shown.
        if (v instanceof TextView && v.isShown()) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** the shown texts of the home list */
    private List<String> texts() {
        List<TextView> views = new ArrayList<>();
        collect(list(), views);
        List<String> texts = new ArrayList<>();
        for (TextView t : views) texts.add(t.getText().toString());
        return texts;
    }

    private TextView shown(String text) {
        List<TextView> views = new ArrayList<>();
        collect(list(), views);
        for (TextView t : views) if (t.getText().toString().equals(text)) return t;
        // Fails with every shown text listed, so a missing or changed label can be seen in the
        // message.
        throw new AssertionError("not shown: " + text + " in " + texts());
    }

    private Intent started(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order and two starts need two calls.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsBundledPageThenStandInsRefreshesAndCachesIt() {
        open();
        // The first step reads the empty cache and shows the bundled page; the fetched page needs
        // a second step.
        step();   // empty cache: the bundled page
        assertTrue(texts().contains("情感倾诉"));
        assertFalse(texts().contains("找专家"));
        step();   // the stand-in's page
        assertTrue(texts().contains("找专家"));
        assertFalse(texts().contains("情感倾诉"));
        assertTrue(texts().contains("￥99.00"));   // the course's own price

        // The added course is a deep copy of the first with a new id and title, so it carries
        // every other field a course row reads.
        JsonObject course = backend.state.list("courses").get(0).getAsJsonObject().deepCopy();
        course.addProperty("id", 5002);
        course.addProperty("title", "压力管理");
        synchronized (backend.state) {
            backend.state.list("courses").add(course);
            backend.state.list("listeners").get(1).getAsJsonObject().addProperty("desc", "今晚在线陪你");
        }
        // After the refresh both the added course and the changed listener text must appear. This
        // checks that rows are rebound even when the listener count is unchanged.
        home.onRefresh();
        settle();
        assertTrue(texts().contains("压力管理"));
        assertTrue(texts().contains("今晚在线陪你"));   // same number of listeners, new text

        // A new open with one step shows the refreshed page before any fetch could finish, so it
        // came from the cache the refresh wrote. The text checked last must appear exactly once,
        // so the page is not shown twice.
        open();
        step();   // next start: the cached page comes first
        assertTrue(texts().contains("压力管理"));
        assertTrue(texts().contains("找专家"));
        assertEquals(1, Collections.frequency(texts(), "我是有底线的"));
    }

    @Test
    public void fourCategoriesGetFourItems() {
        open();
        settle();
        // items stays -1 if no HomeCategoryView is among the children, which makes the assertion
        // fail with -1.
        int items = -1;
        for (int i = 0; i < list().getChildCount(); i++) {
            if (list().getChildAt(i) instanceof HomeCategoryView) items = ((HomeCategoryView) list().getChildAt(i)).getChildCount();
        }
        assertEquals(4, items);
    }

    @Test
    public void sectionClicksGoWhereHomeImplSendsThem() {
        open();
        settle();
        // Signed out, the expert section opens sign-in instead of its destination.
        shown("找专家").performClick();
        started(Login_hsActivity.class);

        signIn();
        shown("找专家").performClick();
        // Expert and course sections both start MainActivity with a selectTab extra, 1 and 2. The
        // course intent also carries FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(1, started(MainActivity.class).getIntExtra("selectTab", -1));
        shown("课程").performClick();
        Intent course = started(MainActivity.class);
        assertEquals(2, course.getIntExtra("selectTab", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, course.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shown("倾诉").performClick();
        started(ListenActivity.class);
        shown("测评").performClick();
        started(TestHomeActivity.class);
        // click climbs from the label to the row that handles it. The chosen test's detail screen
        // gets test_id 1 in its bundle.
        click("压力水平测试");
        assertEquals(1, started(TestDetailActivity.class).getBundleExtra("bundle").getInt("test_id"));

        // A HomeImpl built over the same host and fragment exercises each route directly with web
        // URLs and in-app links.
        HomeImpl router = new HomeImpl(host, home);
        router.bannerclick("https://h2.mindcare.example/ex-help/96");
        assertEquals("https://h2.mindcare.example/ex-help/96", started(H5Activity.class).getStringExtra("url"));
        // For an in-app h5 link only the url query parameter, not the whole link, reaches
        // H5Activity.
        router.articleClick("haoshi://h5/h5?url=https://h2.mindcare.example/article/detail/7001");
        assertEquals("https://h2.mindcare.example/article/detail/7001", started(H5Activity.class).getStringExtra("url"));
        router.categoryClick("haoshi://message/list");
        started(NewMessageActivity.class);
        router.categoryClick("haoshi://qingshu/home");
        started(ListenActivity.class);
        router.categoryClick("haoshi://ceshi/list");
        started(TestListActivity.class);
        router.categoryClick("haoshi://fm/list");
        started(FMListActivity.class);
        // Neither the article home link nor an empty string starts anything; one null check after
        // both calls covers them.
        router.articleClick("haoshi://article/home");
        router.articleClick("");
        assertNull(shadowOf(host).getNextStartedActivity());
        router.fmMoreClick();
        started(FMListActivity.class);
        router.confideMoreClick();
        started(ListenActivity.class);
    }

    @Test
    public void searchAndServiceNeedSignInThenOpenSearchAndChat() {
        open();
        settle();
        // Signed out, search and the service button both lead to sign-in.
        home.getView().findViewById(R.id.iv_search).performClick();
        started(Login_hsActivity.class);
        home.getView().findViewById(R.id.iv_call).performClick();
        started(Login_hsActivity.class);

        signIn();
        home.getView().findViewById(R.id.iv_search).performClick();
        started(ExpertServiceSearchActivity.class);
        home.getView().findViewById(R.id.iv_call).performClick();
        // Search starts at once, but queued work is run before the chat start is checked. The chat
        // opens with account 1000.
        settle();
        assertEquals("1000", started(P2PMessageActivity.class).getStringExtra("account"));
    }

    @Test
    public void playingConfideOrFmStartsFloatingPlayerAndPauseStopsIt() {
        // Overlay permission is granted so the floating player can attach to the window.
        ShadowSettings.setCanDrawOverlays(true);
        for (String url : new String[]{"http://127.0.0.1/voice/3001.mp3", "http://127.0.0.1/fm/4001.mp3"}) {
            // Each audio URL is registered as a 60-second track with no preparation delay, so the
            // media player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        open();
        settle();

        // The looper is run after each click so posted work completes before the player state is
        // checked. A second click on the same button pauses.
        playButtonOf("小林").performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(MovablePlayerView.getInstance(host).isAttachedToWindow());
        assertTrue(MusicPlayer.Companion.getInstance().isPlaying());
        playButtonOf("小林").performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertFalse(MusicPlayer.Companion.getInstance().isPlaying());

        // FM rows are found by their title, and click climbs to the row that handles the tap.
        click("晚安，城市");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(MusicPlayer.Companion.getInstance().isPlaying());
        click("晚安，城市");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertFalse(MusicPlayer.Companion.getInstance().isPlaying());
    }

    /** clicks the view that handles clicks on the shown text (the text itself or a row holding it) */
    private void click(String text) {
        View v = shown(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** the play button of the confide row showing the name */
    private View playButtonOf(String name) {
        View v = shown(name);
        while (v.findViewById(R.id.img_confidePlay) == null) v = (View) v.getParent();
        return v.findViewById(R.id.img_confidePlay);
    }
}
