/*
 * Holds special-case entries and can drop the ones that have no name.
 */
package net.galviza.client.ido.data.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import net.galviza.client.ido.data.model.SpecialCase;
import net.galviza.support.util.Validate;

public class SpecialCaseResponse {

    private ArrayList<SpecialCase> specialCases;

    public ArrayList<SpecialCase> getSpecialCases() {
        return specialCases;
    }

    /**
     * Uses the same filter as educations and jobs: entries with a null or empty name are removed
     * from the list in place through the iterator. For names ["X", null, "Y"], the list becomes
     * ["X", "Y"].
     */
    public void validate() {
        if (Validate.isEmpty(specialCases)) return;

        Iterator<SpecialCase> itr = specialCases.listIterator();
        SpecialCase sc;
        while (itr.hasNext()) {
            sc = itr.next();
            if (TextUtils.isEmpty(sc.getName()))
                itr.remove();
        }
    }

}
