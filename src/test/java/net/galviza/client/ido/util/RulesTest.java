package net.galviza.client.ido.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.ScrollView;

import org.robolectric.RuntimeEnvironment;

import net.galviza.client.ido.R;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Validate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The first commit's rules that the jobs rest on: ids, phones, plates, passwords, prices, dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScrollView scroll = new ScrollView(app);

    private EditText field(String text) {
        EditText field = new EditText(app);
        field.setText(text);
        return field;
    }

    @Test
    public void trIdChecksumAcceptsOnlyValidNumbers() {
        assertTrue(Validate.isValidTrId("10000000146"));
        assertTrue(Validate.isValidTrId("19090909018"));    // seven times the odd-place sum is below the even-place sum
        assertFalse(Validate.isValidTrId("10000000147"));   // last check digit wrong
        assertFalse(Validate.isValidTrId("10000000156"));   // tenth check digit wrong
        assertFalse(Validate.isValidTrId("01000000146"));   // leading zero
        assertFalse(Validate.isValidTrId("1000000014"));    // too short
        assertFalse(Validate.isValidTrId("1000000014a"));   // not a number
    }

    @Test
    public void trIdFieldShowsTheFirstBrokenRule() {
        EditText zero = field("01234567890");
        assertFalse(IdoValidatorNew.checkTrIdValid(scroll, zero));
        assertEquals(app.getString(R.string.error_field_can_not_start_with, app.getString(R.string.national_id), "0"),
                zero.getError().toString());
        EditText shortId = field("123");
        assertFalse(IdoValidatorNew.checkTrIdValid(scroll, shortId));
        assertEquals(app.getString(R.string.error_field_length, app.getString(R.string.national_id), 11),
                shortId.getError().toString());
        assertTrue(IdoValidatorNew.checkTrIdValid(scroll, field("10000000146")));
    }

    @Test
    public void phoneMustStartWith05AndHaveElevenDigits() {
        EditText other = field("0212 555 44 33");
        assertFalse(IdoValidatorNew.checkPhoneValid(scroll, other));
        assertEquals(app.getString(R.string.error_field_should_start_with, app.getString(R.string.phone), "05"),
                other.getError().toString());
        EditText shortPhone = field("0532 555 44");
        assertFalse(IdoValidatorNew.checkPhoneValid(scroll, shortPhone));
        assertEquals(app.getString(R.string.error_field_length, app.getString(R.string.phone), 11),
                shortPhone.getError().toString());
        assertTrue(IdoValidatorNew.checkPhoneValid(scroll, field("0532 555 44 33")));
        assertFalse(IdoValidatorNew.checkPhoneValid(scroll, field("")));
    }

    @Test
    public void plates() {
        assertTrue(Validate.isValidPlate("34ABC12"));
        assertTrue(Validate.isValidPlate("06A12345"));
        assertFalse(Validate.isValidPlate("99ABC12"));     // no such province
        assertFalse(Validate.isValidPlate("34AB12"));      // too short
        assertTrue(IdoValidatorNew.isValidPlate("34abc123"));
        assertFalse(IdoValidatorNew.isValidPlate("34ABCD12"));
    }

    @Test
    public void passwordIsSixCharacters() {
        EditText shortPassword = field("12345");
        assertFalse(IdoValidatorNew.checkPasswordValid(scroll, shortPassword));
        assertEquals(app.getString(R.string.password_invalid), shortPassword.getError().toString());
        assertTrue(IdoValidatorNew.checkPasswordValid(scroll, field("123456")));
    }

    @Test
    public void pricesAreFormattedWithTheirSymbol() {
        assertEquals("12.5 EUR", Formatter.format(12.5, "EUR"));
        assertEquals("12", Formatter.format(12.0, ""));
        assertEquals("7.25 " + app.getString(R.string.turkish_currency_symbol_ascii),
                Formatter.format(app, 7.25, app.getString(R.string.turkish_currency_code)));
        assertNull(Formatter.format("0.00", ""));
        assertEquals("3.50", Formatter.format("0.00", "3.5"));
    }

    @Test
    public void dateRules() {
        Calendar morning = Calendar.getInstance();
        morning.set(2026, Calendar.MARCH, 10, 8, 0, 0);
        morning.set(Calendar.MILLISECOND, 0);
        Date evening = DateUtil.setHourAndMinuteOfDate(morning.getTime(), "20:45");
        assertEquals(0, DateUtil.daysBetween(morning.getTime(), evening));
        Date nextDay = DateUtil.add(morning.getTime(), 1, Calendar.DAY_OF_MONTH);
        assertEquals(1, DateUtil.daysBetween(evening, nextDay));   // 11 hours, but another day
        assertEquals(3, DateUtil.getDatesBetween(morning.getTime(),
                DateUtil.add(morning.getTime(), 3, Calendar.DAY_OF_MONTH)).size());
        assertEquals("2026-03-10", DateUtil.format(evening, "yyyy-MM-dd"));
        assertEquals(evening, DateUtil.parse(DateUtil.format(evening, "dd MM yyyy HH:mm"), "dd MM yyyy HH:mm"));
    }
}
