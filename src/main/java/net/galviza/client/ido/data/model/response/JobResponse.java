/*
 * Holds job entries and can drop the ones that have no name.
 */
package net.galviza.client.ido.data.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import net.galviza.client.ido.data.model.Job;
import net.galviza.support.util.Validate;

public class JobResponse {

    private ArrayList<Job> jobs;

    public ArrayList<Job> getJobs() {
        return jobs;
    }

    /**
     * Works like the education filter: entries whose name is null or empty are removed in place
     * through the iterator, so a list in which every name is empty ends up empty.
     */
    public void validate() {
        if (Validate.isEmpty(jobs)) return;

        Iterator<Job> itr = jobs.listIterator();
        Job j;
        while (itr.hasNext()) {
            j = itr.next();
            if (TextUtils.isEmpty(j.getName()))
                itr.remove();
        }
    }

}
