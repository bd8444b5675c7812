package net.galviza.client.ido.ui.reservation.payment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import net.galviza.client.ido.data.model.Reservation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentProbeTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void probe() {
        Reservation r = new Gson().fromJson("{\"totalPrice\":{\"value\":250.0,\"currency\":\"TRY\"},\"insurancePrice\":{\"value\":10,\"currency\":\"TRY\"},\"passengers\":[{\"name\":\"A\",\"insurance\":false}],\"infants\":[],\"cart\":{\"id\":\"c1\",\"code\":\"c1\"},\"contactPerson\":{\"email\":\"a@b.c\"}}", Reservation.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        i.putExtra("ticket_price", 240.0); i.putExtra("service_fee", 10.0); i.putExtra("reservation", r); i.putExtra("isChange", false);
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        dump(a.getWindow().getDecorView(), "");
    }
}
