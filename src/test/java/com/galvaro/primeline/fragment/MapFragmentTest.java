/*
 * Robolectric tests of the map tab at tab index 1, whose WebView page talks to the fragment
 * through a JavaScript interface. The tests cover loading the page, an authorisation failure, menu
 * searches around the crew or the job, centring, route search and the search-radius setting. Each
 * test sets a last location, opens the tab, waits for loadDataWithBaseURL, then picks options-menu
 * entries. It reads what the fragment handed to its javaScriptInterface and what the WebView
 * shadow recorded as loads and reloads. setUp clears a static field of the OAuth client so each
 * test fetches the loader again.
 */
package com.galvaro.primeline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Location;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.utils.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cyvolia.api.oauth.client.CyvoLiaOauthClient;
import mapservice.MapService;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    MapService mapService;

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        mapService = AppHost.mapService();
        AppHost.setUpDevice();
        // a fresh app process: the library keeps the fetched loader in a static field
        Field loadedJs = CyvoLiaOauthClient.class.getDeclaredField("loadedJs");
        loadedJs.setAccessible(true);
        // A null target sets the static field, and the null value empties it.
        loadedJs.set(null, null);
    }

    /** The crew's last position fix, then the map tab. */
    static MapFragment openMap(MainActivity hub, double lat, double lon) {
        // The provider name only labels the Location; the test sets latitude and longitude
        // directly.
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        ((PrimeLineApplication) hub.getApplication()).setLastLocation(location);
        AppHost.click(((ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(1));
        // The fragment is read right after the click; the tests wait for the page separately.
        return (MapFragment) hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static MapFragment pageLoaded(MapFragment map) {
        // The page is loaded only after the loader fetch, so the helper waits until the shadow
        // records a loadDataWithBaseURL.
        AppHost.waitFor(() -> shadowOf(map.webView).getLastLoadDataWithBaseURL() != null);
        return map;
    }

    /** Chooses an entry of the hub's options menu by its title. */
    static void menu(MainActivity hub, String title) {
        // A fresh RoboMenu filled by onPrepareOptionsMenu shows the entries for the hub's state at
        // that moment. Titles are CharSequences, hence contentEquals, and a missing title fails
        // the test.
        Menu menu = new RoboMenu(hub);
        hub.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                hub.onOptionsItemSelected(menu.getItem(i));
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    static List<String> crews(MapFragment map) throws Exception {
        // Waits for a non-empty response, then collects data.deviceList[*].userId in the order the
        // back end returned them.
        AppHost.waitFor(() -> !map.javaScriptInterface.getSearchMemberCarResponse().isEmpty());
        List<String> crews = new ArrayList<>();
        JsonNode json = new ObjectMapper().readTree(map.javaScriptInterface.getSearchMemberCarResponse());
        json.path("data").path("deviceList").forEach(car -> crews.add(car.path("userId").asText()));
        return crews;
    }

    @Test
    public void mapTabLoadsThePageWithTheLoaderInFront() throws Exception {
        MapFragment map = pageLoaded(openMap(AppHost.onHub("yamada", "yamada01!"), 36.60, 139.94));
        String html = shadowOf(map.webView).getLastLoadDataWithBaseURL().data;
        // the stand-in's loader, its searches sent through the library
        assertTrue(html.startsWith("<script type=\"text/javascript\">/*"));
        assertTrue(html.contains("ZDC._SEARCHCGI_DIR=\"https://test.api.its-mo.com/cgi/jsapi/\";"));
        assertTrue(html.contains("\"&callback=_\" + n;Android.doSearch(this.u );"));
        // then map.html, read as UTF-8
        assertTrue(html.contains("</script><html>") && html.contains("\"現在位置\""));
        // After the page loads, the last URL the WebView loaded is a javascript: call to
        // setRakCoop.
        assertEquals("javascript:window.setRakCoop('1', '1');", shadowOf(map.webView).getLastLoadedUrl());
    }

    @Test
    public void wrongConsumerSecretShowsTheAuthorisationToast() throws Exception {
        // A wrong consumer secret makes the authorisation fail, so a toast appears and no page is
        // loaded.
        mapService.consumerSecret = "another-secret";
        MapFragment map = openMap(AppHost.onHub("yamada", "yamada01!"), 36.60, 139.94);
        AppHost.waitFor(() -> ApplicationUtil.ERROR_MESSAGE_LOAD_ZDC_MAP_AUTH_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(map.webView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void searchAroundTheCrewHandsTheNearbyCrewsToThePage() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        MapFragment map = pageLoaded(openMap(hub, 36.60, 139.94));
        menu(hub, ApplicationUtil.MENU_NAME_SEARCH_CARS);
        // nearest first; kobayashi is far away and of another partner
        assertEquals(List.of("takahashi", "sato"), crews(map));
        assertEquals("search", map.javaScriptInterface.getMethod());
        // The search sets the method "search" and hands the latitude as a string, where 36.60
        // prints as "36.6", then reloads the WebView once.
        assertEquals("36.6", map.javaScriptInterface.getMapLat());
        assertEquals(1, shadowOf(map.webView).getReloadInvocations());
    }

    @Test
    public void searchAroundTheJobHandsTheCrewsNearTheJobToThePage() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        // The crew's fix at 35.0, 139.0 lies away from the job, so the match of map and accident
        // latitude shows the search centred on the job.
        MapFragment map = pageLoaded(openMap(hub, 35.0, 139.0));
        menu(hub, ApplicationUtil.MENU_NAME_SEARCH_CARS_ARROUND);
        // the job lies where the seed's first position of sato's device is
        assertEquals(List.of("sato", "takahashi"), crews(map));
        assertEquals(map.javaScriptInterface.getAccidentLat(), map.javaScriptInterface.getMapLat());
    }

    @Test
    public void showLocationCentresThePageOnTheCrew() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        MapFragment map = pageLoaded(openMap(hub, 36.60, 139.94));
        menu(hub, ApplicationUtil.MENU_NAME_SHOW_LOCATION);
        assertEquals("location", map.javaScriptInterface.getMethod());
        // Centring hands the longitude 139.94 as text and reloads once.
        assertEquals("139.94", map.javaScriptInterface.getMapLon());
        assertEquals(1, shadowOf(map.webView).getReloadInvocations());
        // no position fix yet
        ((PrimeLineApplication) hub.getApplication()).setLastLocation(null);
        menu(hub, ApplicationUtil.MENU_NAME_SHOW_LOCATION);
        assertTrue(AppHost.dialogTexts().contains(ApplicationUtil.ERROR_MESSAGE_FATAL_LOCATION));
    }

    @Test
    public void routeSearchOfThePageIsSignedAndItsAnswerRunInThePage() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        MapFragment map = pageLoaded(openMap(hub, 36.60, 139.94));
        menu(hub, ApplicationUtil.MENU_NAME_SHOW_ROUTE);
        assertEquals("route", map.javaScriptInterface.getMethod());
        // the page's route search as the rewritten loader sends it: Android.doSearch(url)
        Object android = shadowOf(map.webView).getJavascriptInterface("Android");
        // The page's interface is fetched from the shadow and called reflectively, as the page's
        // script would call it.
        Method doSearch = android.getClass().getMethod("doSearch", String.class);
        doSearch.setAccessible(true);
        doSearch.invoke(android, "https://test.api.its-mo.com/cgi/jsapi/route.cgi?from=36.6,139.94&to="
                + map.javaScriptInterface.getAccidentLat() + "," + map.javaScriptInterface.getAccidentLon() + "&callback=_0");
        // The answer comes back as a javascript: call to the callback named in the URL (_0), whose
        // JSON starts with status OK.
        AppHost.waitFor(() -> shadowOf(map.webView).getLastLoadedUrl().startsWith("javascript:_0({\"status\":\"OK\",\"distance\":6"));
    }

    @Test
    public void conditionSettingKeepsTheLimitsAndTheSearchUsesIt() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        MapFragment map = pageLoaded(openMap(hub, 36.60, 139.94));
        menu(hub, ApplicationUtil.MENU_NAME_SET_CONDTION);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.map_condition_distance)).setText("0");
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.dialogTexts().contains("検索半径は1～999kmの間で設定してください"));
        assertEquals("15", map.javaScriptInterface.getSearchDist());

        menu(hub, ApplicationUtil.MENU_NAME_SET_CONDTION);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.map_condition_distance)).setText("1");
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A radius of 1 km is accepted, and the next search finds only the one crew within it.
        assertEquals("1", map.javaScriptInterface.getSearchDist());
        menu(hub, ApplicationUtil.MENU_NAME_SEARCH_CARS);
        assertEquals(List.of("takahashi"), crews(map));
    }
}
