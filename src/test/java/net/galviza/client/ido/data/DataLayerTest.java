package net.galviza.client.ido.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;

import io.realm.Realm;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Error;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.response.PassengerTypeResponse;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.client.ido.ui.announcement.AnnouncementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The data layer against the stand-in server: IdoDataManager's calls through IdoServiceValidateFunc
 * (bodies, Void answers, server errors), the token refresh on 401 and the error messages users see.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static final String PHONE = "5321234567";      // the seed's member
    private static final String PASSWORD = "Deniz123";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<?> screen;

    @Before
    public void setUp() throws IOException {
        Harness.servers();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        IdoPrefs.getInstance().logout();
    }

    private static void signIn(String password, String token) {
        IdoPrefs prefs = IdoPrefs.getInstance();
        prefs.setUsername(PHONE);
        prefs.setPassword(password);
        prefs.setToken(token);
        prefs.setActive(true);
    }

    @Test
    public void startUpCallsReturnTheServersDataAndStoreTheTypes() {
        IdoDataManager data = IdoDataManager.getInstance();
        assertTrue(data.getCheckVersion("2.7.1").toBlocking().single().accessible);
        assertEquals("Otomobil", data.getVehicleTypes().toBlocking().single().getResults().get(0).getName());

        PassengerTypeResponse types = data.getPassengerTypes().toBlocking().single();
        // the server's four types, and save() adds the pet type the server does not list
        assertEquals(5, types.getResults().size());
        Realm realm = Realm.getDefaultInstance();
        PassengerType pet = realm.where(PassengerType.class).equalTo("code", "PET").findAll().get(0);
        assertEquals(app.getString(R.string.pet), pet.getLabel());
        assertEquals("Yetişkin", realm.where(PassengerType.class).equalTo("code", "DISC08").findAll().get(0).getLabel());
        assertFalse(realm.where(VehicleType.class).findAll().isEmpty());
        realm.close();

        // a Void endpoint answers once with null, so callers' onNext runs
        assertNull(data.checkUsername(PHONE).toBlocking().single());
        try {
            data.checkUsername("5550001122").toBlocking().single();
            fail("unknown member accepted");
        } catch (RuntimeException e) {
            IDOServiceException error = (IDOServiceException) e.getCause();
            assertEquals("Bu telefon numarasıyla kayıtlı üyelik bulunamadı.", error.getMessage());
            assertEquals("not_found", error.getError().getError());
        }
    }

    @Test
    public void expiredTokenIsRenewedWithTheStoredCredentials() {
        signIn(PASSWORD, "expired-token");
        User user = IdoDataManager.getInstance().getUserInfo().toBlocking().single();
        assertEquals("Ayşe", user.getFirstName());
        String token = IdoPrefs.getInstance().getToken();
        assertNotEquals("expired-token", token);
        assertTrue(IdoPrefs.getInstance().isActive());
    }

    @Test
    public void aSessionThatCannotBeRenewedEndsWithTheServersMessageOnScreen() {
        signIn("changed-elsewhere", "expired-token");
        screen = Robolectric.buildActivity(AnnouncementActivity.class, new Intent(app, AnnouncementActivity.class)).setup();
        assertTrue(waitFor(() -> screenText(screen.get()).contains("Oturumunuzun süresi doldu, lütfen tekrar giriş yapınız.")));
        assertFalse(IdoPrefs.getInstance().isActive());
        assertNull(IdoPrefs.getInstance().getToken());
    }

    @Test
    public void errorMessagesPreferDescriptionThenCodeThenKnownMessageTypes() {
        Gson gson = new Gson();
        assertEquals("Şifre hatalı", gson.fromJson("{'error':'invalid_grant','error_description':'Şifre hatalı'}", Error.class).toString());
        assertEquals("invalid_grant", gson.fromJson("{'error':'invalid_grant'}", Error.class).toString());
        assertEquals("a\nb", gson.fromJson("{'errors':[{'message':'a'},{'message':'b'}]}", Error.class).toString());
        // a known type replaces what was built before it; later plain messages follow on new lines
        assertEquals(app.getString(R.string.error_birth_date) + "\nx", gson.fromJson(
                "{'errors':[{'message':'a'},{'type':'ValidationError','subject':'birthDate','message':'b'},{'message':'x'}]}",
                Error.class).toString());
        assertEquals("b", gson.fromJson("{'errors':[{'type':'ValidationError','subject':'mobile','message':'b'}]}",
                Error.class).toString());
        assertEquals(app.getString(R.string.error_duplicate_uid, "123"),
                gson.fromJson("{'errors':[{'type':'DuplicateUidError','message':'123'}]}", Error.class).toString());
        assertEquals(app.getString(R.string.login_not_found),
                gson.fromJson("{'errors':[{'type':'UnknownIdentifierError','message':'x'}]}", Error.class).toString());
        assertEquals(app.getString(R.string.error_unknown),
                gson.fromJson("{'errors':[{'type':'InvalidTokenError','message':'x'}]}", Error.class).toString());
        assertEquals(app.getString(R.string.error_global), new Error().toString());
    }
}
