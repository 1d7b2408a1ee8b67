/*
 * Drives MainActivity through Robolectric from login to streaming, against a ServerStandIn whose
 * per-video maps record what the app sent. Each test starts with a running server, an account with
 * no open session, a silent microphone and a GPS fix. Most tests sign in with launchSignedIn,
 * start with tapRecordButton, push frames with sendFrames and finish with stopAndWaitForStream.
 * Screen changes, toasts and dialogs are posted to the main looper, so the checks wait through
 * waitFor, which idles it.
 */
package fr.brivibex.camera;

import static fr.brivibex.Webm.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;

import fr.brivibex.Webm;
import fr.brivibex.server.ServerStandIn;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, through MainActivity, with Robolectric as the phone and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraAppTest {

	static {
		// The server may give a stream port above 32767.
		System.setProperty("stream.port", "61643");
	}

	/**
	 * Started before each test and stopped after it.
	 */
	private final ServerStandIn server = new ServerStandIn();
	/** The camera's preview buffer: each frame is written into it. */
	private final byte[] frame = new byte[640 * 480 * 3 / 2];
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server.start();
		// The session is not opened here; tests open it through the login button or Session.open.
		Session.setAccount("token-1", "42", "Ada");
		// The microphone gives silence at its real pace.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				try {
					// The microphone is 22050 Hz mono 16-bit, which is 44100 bytes per second, so
					// sleeping size * 1000 / 44100 ms paces reads in real time: 4410 bytes take
					// 100 ms.
					Thread.sleep(size * 1000L / 44100);
				} catch (InterruptedException e) {
				}
				// Every read is reported full, and the buffer is left as it was.
				return size;
			}
		});
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(2.35);
		location.setLatitude(48.85);
		// Only GPS has a fix, so getCurrentLocation never falls back to the network unless a test
		// sets a network fix.
		shadowOf((LocationManager) appContext().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	@After
	public void tearDown() throws Exception {
		if (controller != null) {
			// Pausing and destroying the activity releases the camera before the next test.
			controller.pause().stop().destroy();
		}
		// Closing and clearing the session keeps the next test from starting signed in.
		Session.getActiveSession().closeAndClearTokenInformation();
		server.stop();
	}

	private static Context appContext() {
		return RuntimeEnvironment.getApplication();
	}

	private void launch() {
		// setup() runs create, start and resume and makes the activity visible, so the screen has
		// already been chosen when it returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void launchSignedIn() {
		launch();
		activity.findViewById(R.id.authButton).performClick();
		// The greeting toast marks the end of the login; tests that check other toasts read them
		// after this one.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private CameraFragment cameraScreen() {
		return (CameraFragment) fragments().findFragmentById(R.id.cameraFragment);
	}

	private FragmentManager fragments() {
		return activity.getSupportFragmentManager();
	}

	private Camera camera() throws ReflectiveOperationException {
		// Reads CameraFragment's private field by reflection, so renaming mCamera breaks every
		// test that sends frames.
		Field field = CameraFragment.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(cameraScreen());
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void tapRecordButton() {
		view(R.id.rec_stop_button).performClick();
		// The wait view goes away once a start attempt ends, whether it succeeded or failed.
		waitFor(() -> view(R.id.start_streaming_wait).getVisibility() == View.GONE);
	}

	/** Preview frames from the camera, 100 ms apart, each given time to be encoded. */
	private void sendFrames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Hands the shared 460800-byte buffer to the preview callback as the camera would. The
			// 100 ms sleep spaces the frame times, which the stream test checks as at least 99 ms
			// apart.
			shadowOf(camera()).invokePreviewCallback(frame);
			Thread.sleep(100);
		}
	}

	/** Taps stop, then sends frames until the stream has reached the server whole; answers its video. */
	private Map<String, String> stopAndWaitForStream() throws Exception {
		view(R.id.rec_stop_button).performClick();
		// The same map is read again on each round, so this relies on the server filling it in
		// place.
		Map<String, String> video = server.video(server.lastVideoId());
		// The next frame ends a stopped stream, so frames keep coming until streamBytes appears;
		// 100 rounds cap the wait at about ten seconds.
		for (int i = 0; !video.containsKey("streamBytes"); i++) {
			assertTrue(i < 100);
			sendFrames(1);
		}
		return video;
	}

	private AlertDialog dialog() {
		// The wait ends as soon as any alert exists, so the call returns the latest one shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Webm storedStream() throws Exception {
		return new Webm(Files.readAllBytes(server.videoFile(server.lastVideoId()).toPath()));
	}

	@Test
	public void opensTheLoginScreenWithoutSessionAndTheCameraScreenWithOne() {
		launch();
		assertFalse(fragments().findFragmentById(R.id.loginFragment).isHidden());
		assertTrue(cameraScreen().isHidden());
		// The first activity is closed before the session opens, so the second launch finds the
		// session already open and onResume must pick the camera screen.
		controller.pause().stop().destroy();

		Session.getActiveSession().open();
		launch();
		assertTrue(fragments().findFragmentById(R.id.loginFragment).isHidden());
		assertFalse(cameraScreen().isHidden());
	}

	@Test
	public void loginButtonOpensTheSessionShowsTheCameraScreenAndGreetsTheUser() {
		launchSignedIn();
		assertTrue(Session.getActiveSession().isOpened());
		assertTrue(fragments().findFragmentById(R.id.loginFragment).isHidden());
		assertFalse(cameraScreen().isHidden());
		assertEquals("42", ((ProfilePictureView) view(R.id.profile_pic)).getProfileId());
		assertEquals("Hello Ada!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewFramesReachTheCameraCallback() throws Exception {
		launchSignedIn();
		byte[] frame = new byte[640 * 480 * 3 / 2];
		shadowOf(camera()).invokePreviewCallback(frame);
		List<byte[]> buffers = shadowOf(camera()).getAddedCallbackBuffers();
		// The callback gives the frame buffer back to the camera, so the last buffer added is the
		// very array just passed in.
		assertSame(frame, buffers.get(buffers.size() - 1));
	}

	@Test
	public void recordButtonStartsAStreamWithTheTokenAndLocation() throws Exception {
		launchSignedIn();
		tapRecordButton();
		assertEquals("Streaming started", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.livetext).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.chronometer).getVisibility());
		Map<String, String> video = server.video(server.lastVideoId());
		assertEquals("token-1", video.get("access_token"));
		assertEquals("2.35", video.get("longitude"));
		// The coordinates are compared as the strings the app posted.
		assertEquals("48.85", video.get("latitude"));
	}

	@Test
	public void streamSendsTheFramesAtTheirTimesAndTheSoundAsWebm() throws Exception {
		launchSignedIn();
		tapRecordButton();
		// A detailed first frame, then flat ones written into the same buffer.
		new Random(1).nextBytes(frame);
		// Random bytes make a frame hard to compress, so its block is far larger than those of the
		// zero frames. If the first frame were read after the buffer was zeroed, the size check
		// below would fail.
		sendFrames(1);
		Arrays.fill(frame, (byte) 0);
		sendFrames(8);
		stopAndWaitForStream();
		Webm webm = storedStream();
		assertEquals(640, webm.width);
		assertEquals(480, webm.height);
		List<Long> times = webm.times("V_VP8");
		// Only four of the nine frames must become blocks, which leaves room for frames that never
		// do.
		assertTrue(times.size() >= 4);
		assertEquals(0L, (long) times.get(0));
		for (int i = 1; i < times.size(); i++) {
			assertTrue(times.get(i) - times.get(i - 1) >= 99);
		}
		List<Long> sizes = webm.sizes("V_VP8");
		// Compares the random first frame with the first zero frame.
		assertTrue(sizes.get(0) > 10 * sizes.get(1));
		assertFalse(webm.times("A_VORBIS").isEmpty());
	}

	@Test
	public void stopButtonEndsTheStreamAndAsksForTheTitle() throws Exception {
		launchSignedIn();
		tapRecordButton();
		sendFrames(2);
		stopAndWaitForStream();
		assertEquals("Streaming stopped", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.livetext).getVisibility());
		assertEquals(View.GONE, view(R.id.chronometer).getVisibility());
		assertEquals(R.drawable.rec_button_drawable,
				shadowOf(((ImageButton) view(R.id.rec_stop_button)).getDrawable()).getCreatedFromResId());
		assertEquals("Give your video a title", shadowOf(dialog()).getTitle());
	}

	@Test
	public void titleIsSentOnlyWhenNotEmptyAndThanksFollowEitherWay() throws Exception {
		launchSignedIn();
		tapRecordButton();
		sendFrames(2);
		Map<String, String> first = stopAndWaitForStream();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Thanks for streaming!", shadowOf(dialog()).getTitle());

		// The camera callback streams again after a stop.
		tapRecordButton();
		assertEquals("Streaming started", ShadowToast.getTextOfLatestToast());
		sendFrames(3);
		Map<String, String> second = stopAndWaitForStream();
		Webm again = storedStream();
		// A restarted stream begins its times at 0 again.
		assertEquals(0L, (long) again.times("V_VP8").get(0));
		assertFalse(again.times("A_VORBIS").isEmpty());
		((EditText) shadowOf(dialog()).getView()).setText("Sunset & sea");
		// The typed title contains an ampersand, which checks that the title reaches the server
		// whole through form encoding.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Thanks for streaming!", shadowOf(dialog()).getTitle());
		// The title reaches the server after the click returns, hence the wait.
		waitFor(() -> second.containsKey("videoTitle"));
		assertEquals("Sunset & sea", second.get("videoTitle"));
		// The first stream's empty title was never posted.
		assertNull(first.get("videoTitle"));
	}

	@Test
	public void logoutFromTheProfilePictureBringsBackTheLoginScreen() {
		launchSignedIn();
		view(R.id.profile_pic).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Logout", popup.getMenu().getItem(0).getTitle());
		// The menu listener is called directly, in place of a tap on the popup.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		assertFalse(Session.getActiveSession().isOpened());
		// The fragment swap is committed later on the main looper, hence the wait.
		waitFor(() -> !fragments().findFragmentById(R.id.loginFragment).isHidden());
		assertTrue(cameraScreen().isHidden());
	}

	@Test
	public void pauseStopsTheStreamAndReleasesTheCameraAndResumeOpensItAgain() throws Exception {
		launchSignedIn();
		tapRecordButton();
		sendFrames(2);
		Camera camera = camera();
		controller.pause();
		assertEquals("Streaming stopped", ShadowToast.getTextOfLatestToast());
		assertFalse(cameraScreen().isStreaming());
		assertTrue(shadowOf(camera).isReleased());
		// The stream ends though no frame comes after the stop.
		Map<String, String> video = server.video(server.lastVideoId());
		// No frame follows the stop, so the release on pause must end the stream by itself.
		waitFor(() -> video.containsKey("streamBytes"));
		controller.resume();
		// Resume opens a new Camera object instead of reusing the released one.
		assertNotSame(camera, camera());
		assertFalse(shadowOf(camera()).isReleased());
	}

	@Test
	public void shareSwitchGoesWithTheStartRequest() {
		launchSignedIn();
		view(R.id.shareSwitch).performClick();
		tapRecordButton();
		assertEquals("true", server.video(server.lastVideoId()).get("share"));
	}

	@Test
	public void failedStartsSayWhyAndFreeTheButton() throws Exception {
		launchSignedIn();
		ConnectivityManager connectivity = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network stands for no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tapRecordButton();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		LocationManager locations = (LocationManager) appContext().getSystemService(Context.LOCATION_SERVICE);
		Location location = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		tapRecordButton();
		assertEquals("Your location is unknown, so the stream could not be started", ShadowToast.getTextOfLatestToast());
		// The saved fix moves to the network provider, so the next starts get a location only
		// through getCurrentLocation's fallback.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

		// The server answers a state other than OK for an empty token.
		Session.setAccount("", "42", "Ada");
		Session.getActiveSession().open();
		tapRecordButton();
		assertEquals("The stream could not be started", ShadowToast.getTextOfLatestToast());

		// Clearing the toasts keeps the same message from the previous step from passing this
		// check.
		ShadowToast.reset();
		server.stop();
		tapRecordButton();
		assertEquals("The stream could not be started", ShadowToast.getTextOfLatestToast());
		assertFalse(cameraScreen().isStreaming());

		// Binding port 0 picks a free port; closing it leaves nothing listening there, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		CameraPreview preview = (CameraPreview) view(R.id.camera_view);
		// startStreaming reports the refused connection by returning false, not by throwing.
		assertFalse(preview.startStreaming("127.0.0.1", (short) closed.getLocalPort()));
	}

	@Test
	public void lostConnectionStopsTheStreamForASlowConnection() throws Exception {
		launchSignedIn();
		ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		CameraPreview preview = (CameraPreview) view(R.id.camera_view);
		assertTrue(preview.startStreaming("127.0.0.1", (short) peer.getLocalPort()));
		// The peer accepts the connection and closes it at once, so the app's sends can no longer
		// get through.
		peer.accept().close();
		peer.close();
		for (int i = 0; !"Streaming stopped: the connection is too slow".equals(ShadowToast.getTextOfLatestToast()); i++) {
			assertTrue(i < 100);
			sendFrames(1);
			// The toast is posted to the main thread, so the looper is idled on each round before
			// the toast is read again.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Give your video a title", shadowOf(dialog()).getTitle());
	}
}
