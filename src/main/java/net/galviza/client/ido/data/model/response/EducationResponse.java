/*
 * Holds education entries and can drop the ones that have no name.
 */
package net.galviza.client.ido.data.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import net.galviza.client.ido.data.model.Education;
import net.galviza.support.util.Validate;

public class EducationResponse {

    private ArrayList<Education> educations;

    public ArrayList<Education> getEducations() {
        return educations;
    }

    /**
     * Removes in place every entry whose name is null or empty. It goes through the iterator, so
     * removing during the loop does not throw. For names ["A", "", "B"], the list becomes ["A",
     * "B"].
     */
    public void validate() {
        if (Validate.isEmpty(educations)) return;

        Iterator<Education> itr = educations.listIterator();
        Education e;
        while (itr.hasNext()) {
            e = itr.next();
            if (TextUtils.isEmpty(e.getName()))
                itr.remove();
        }
    }

}
