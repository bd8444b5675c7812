/*
 * Static navigation helpers. Fragment transactions log and swallow IllegalStateException instead
 * of crashing. Other helpers postpone and resume shared-element enter transitions, and build
 * implicit intents for the browser, maps, the store, the dialer and the camera. SceneBuilder
 * launches an activity with scene-transition options when its shared views can be shown, and falls
 * back to basic options otherwise. TransitionBuilder configures a Transition in place, and
 * EmailBuilder fills a mailto intent. Every postpone must be paired with a start:
 * postponeEnterTransition either schedules the start itself after a delay or leaves it to a later
 * startPostponedEnterTransition call.
 */
package net.galviza.client.ido.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.PathMotion;
import android.transition.Transition;
import android.transition.TransitionPropagation;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class Navi {

    private Navi() {
    }

    /**
     * The view's context must be an Activity, or the cast throws. With delay > 0, the transition
     * starts after that many milliseconds as a fallback. With delay <= 0 it stays postponed until
     * startPostponedEnterTransition is called, and until then the entering activity's enter
     * transition does not run.
     */
    public static void postponeEnterTransition(View view, int delay) {
        if (view == null) {
            return;
        }
        final Activity context = (Activity) view.getContext();
        ActivityCompat.postponeEnterTransition(context);
        if (delay > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This resolves to the Activity overload, because context is typed as
                    // Activity.
                    startPostponedEnterTransition(context);
                }
            }, delay);
        }
    }

    public static void startPostponedEnterTransition(@Nullable final View view) {
        if (view == null) {
            return;
        }
        final Activity context = (Activity) view.getContext();
        // Waits for the view's next pre-draw, when layout has finished, so the shared-element
        // transition starts from measured positions.
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed first so that it fires only once. Returning true
                        // lets that frame draw.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        startPostponedEnterTransition(context);
                        return true;
                    }
                });
    }

    public static void startPostponedEnterTransition(@Nullable Activity activity) {
        if (activity != null) {
            ActivityCompat.startPostponedEnterTransition(activity);
        }
    }

    public static void add(FragmentManager fm, @IdRes int cId, Fragment fragment) {
        // Uses plain commit, so calling this after the host has saved its state throws.
        fm.beginTransaction().add(cId, fragment).commit();
    }

    public static void popBackStack(FragmentManager fm) {
        // popBackStack is queued and runs later, while popBackStackImmediate below pops before
        // returning. Both throw IllegalStateException after state save; that exception is logged
        // and dropped, and the pop does not happen.
        try {
            fm.popBackStack();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static void popBackStackImmediate(FragmentManager fm) {
        try {
            fm.popBackStackImmediate();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static void show(FragmentManager fm, Fragment fragment) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            // commitAllowingStateLoss lets show and hide go through even after state save. The
            // change may be lost if the activity is then recreated.
            transaction.show(fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static void hide(FragmentManager fm, Fragment fragment) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static boolean isShown(FragmentManager fm, String name) {
        int count = fm.getBackStackEntryCount();
        // True only when the back stack is non-empty and its top entry was added under exactly
        // this name. replace uses the fragment's simple class name as that name.
        return count > 0 && fm.getBackStackEntryAt(count - 1).getName().equals(name);
    }

    public static void replace(FragmentManager fm, @IdRes int cId, Fragment fragment) {
        replace(fm, cId, fragment, false);
    }

    /**
     * Pops the current top entry, then adds the new fragment under its simple class name, so
     * repeated calls keep swapping the top entry. With once set and the same class already on
     * top, nothing changes. Example: stack [A], replace(B) leaves [B]; then replace(B, once=true)
     * leaves [B].
     */
    @SuppressLint("CommitTransaction")
    public static void replace(FragmentManager fm, @IdRes int cId, Fragment fragment, boolean once) {
        try {
            // Simple class names are the back-stack key, so two classes with the same simple name
            // in different packages look the same to isShown.
            String name = fragment.getClass().getSimpleName();
            boolean shown = once && isShown(fm, name);
            if (!shown) {
                fm.popBackStackImmediate();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(cId, fragment).addToBackStack(name).commit();
            }
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static void view(Context context, String url) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent. view,
        // map, find, dial and call do not check for a handler; camera and EmailBuilder.start do.
        context.startActivity(getViewIntent(url));
    }

    public static void map(Context context, double lat, double lng) {
        context.startActivity(getMapIntent(lat, lng));
    }

    public static void find(Context context) {
        context.startActivity(getMarketIntent(context));
    }

    public static void find(Context context, String pkg) {
        context.startActivity(getMarketIntent(pkg));
    }

    public static void dial(Context context, String number) {
        context.startActivity(getDialIntent(number));
    }

    public static void call(Context context, String number) {
        context.startActivity(getCallIntent(number));
    }

    public static Intent getViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getMapIntent(double lat, double lng) {
        // Locale.US fixes the decimal separator as a point; in comma locales %f would put a comma
        // into each coordinate. %f also pads to six decimals, e.g. 41.0 becomes 41.000000.
        String geo = "http://maps.google.com/maps?q=loc:%f,%f";
        return getViewIntent(String.format(Locale.US, geo, lat, lng));
    }

    public static Intent getMarketIntent(Context context) {
        return getMarketIntent(context.getPackageName());
    }

    public static Intent getMarketIntent(String pkg) {
        return getViewIntent("market://details?id=" + pkg);
    }

    public static Intent getDialIntent(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static Intent getCallIntent(String number) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. ACTION_DIAL
        // above only opens the dialer with the number filled in.
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
    }

    public static void camera(Context context, int requestCode) {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent is sent only when some app can take a picture; otherwise the call does
        // nothing. context must be an Activity, which gets the result under requestCode.
        if (photoIntent.resolveActivity(context.getPackageManager()) != null) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(photoIntent, requestCode);
        }
    }

    public static SceneBuilder newScene(Context context) {
        return new SceneBuilder(context);
    }

    public static TransitionBuilder newTransition(Transition t) {
        return new TransitionBuilder(t);
    }

    public static EmailBuilder newEmail(Context context) {
        return new EmailBuilder(context);
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the handlers to email apps. Each setter adds an
     * extra to the same intent in place, and build returns that intent.
     */
    public static class EmailBuilder {

        private final Intent intent;
        private final Context context;

        private EmailBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }

        public EmailBuilder subject(final String value) {
            intent.putExtra(Intent.EXTRA_SUBJECT, value);
            return this;
        }

        public EmailBuilder text(final String value) {
            intent.putExtra(Intent.EXTRA_TEXT, value);
            return this;
        }

        public EmailBuilder attachment(final String value) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(value));
            return this;
        }

        /**
         * EXTRA_EMAIL takes a String array, which the varargs parameter supplies directly.
         */
        public EmailBuilder receivers(String... value) {
            intent.putExtra(Intent.EXTRA_EMAIL, value);
            return this;
        }

        public Intent build() {
            return intent;
        }

        public void start() {
            // When no app can handle the intent, this does nothing instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Every method mutates the wrapped Transition directly, so build returns the same instance
     * that was passed to newTransition.
     */
    public static class TransitionBuilder {

        private final Transition transition;

        private TransitionBuilder(Transition t) {
            this.transition = t;
        }

        public TransitionBuilder duration(long duration) {
            this.transition.setDuration(duration);
            return this;
        }

        public TransitionBuilder target(View view) {
            this.transition.addTarget(view);
            return this;
        }

        public TransitionBuilder target(Class cls) {
            this.transition.addTarget(cls);
            return this;
        }

        public TransitionBuilder target(String name) {
            this.transition.addTarget(name);
            return this;
        }

        public TransitionBuilder target(int id) {
            this.transition.addTarget(id);
            return this;
        }

        public TransitionBuilder delay(long delay) {
            this.transition.setStartDelay(delay);
            return this;
        }

        public TransitionBuilder pathMotion(PathMotion pathMotion) {
            transition.setPathMotion(pathMotion);
            return this;
        }

        public TransitionBuilder propagation(TransitionPropagation propagation) {
            transition.setPropagation(propagation);
            return this;
        }

        public TransitionBuilder pair(Pair<View, String> pair) {
            // Gives the view the pair's name as its transition name and targets that name, so the
            // transition follows the view under its shared-element name.
            pair.first.setTransitionName(pair.second);
            this.transition.addTarget(pair.second);
            return this;
        }

        public TransitionBuilder excludeTarget(View target, boolean exclude) {
            transition.excludeTarget(target, exclude);
            return this;
        }

        public TransitionBuilder excludeTarget(String targetName, boolean exclude) {
            transition.excludeTarget(targetName, exclude);
            return this;
        }

        public TransitionBuilder link(View view1, View view2, String name) {
            // Giving both views the same transition name pairs them as the two ends of one shared
            // element, which the transition then targets.
            view1.setTransitionName(name);
            view2.setTransitionName(name);
            this.transition.addTarget(name);
            return this;
        }

        public Transition build() {
            return transition;
        }
    }

    /**
     * The constructor casts the context to Activity. intent must be set before build. requestCode
     * keeps -1 to mean that no result is expected.
     */
    public static class SceneBuilder {

        private int requestCode = -1;
        private final Activity context;

        private Intent intent;
        private View view;
        private Pair<View, String>[] views;

        private SceneBuilder(Context context) {
            this.context = (Activity) context;
        }

        public SceneBuilder intent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public SceneBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SceneBuilder view(View view) {
            this.view = view;
            return this;
        }

        @SafeVarargs
        public final SceneBuilder views(Pair<View, String>... views) {
            this.views = views;
            return this;
        }

        public void build() {
            ActivityOptionsCompat option;
            boolean animate = false;
            // A single view takes precedence: when view is set, the views array is ignored.
            if (view != null) {
                String transitionName = ViewCompat.getTransitionName(view);
                // A GONE view, or one with no transition name, cannot be shared, so basic options
                // are used instead.
                if (view.getVisibility() != View.GONE && !TextUtils.isEmpty(transitionName)) {
                    option = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            context, view, transitionName);
                } else {
                    option = ActivityOptionsCompat.makeBasic();
                }
            } else {
                List<Pair<View, String>> shared = new ArrayList<>();
                if (!Validate.isEmpty(views)) {
                    // Animates if at least one paired view is VISIBLE. Every pair that has a view,
                    // including hidden ones, is then passed on.
                    for (Pair<View, String> pair : views) {
                        if (pair.first != null) {
                            shared.add(pair);
                        }
                        if (pair.first != null && pair.first.getVisibility() == View.VISIBLE) {
                            animate = true;
                        }
                    }
                }
                if (animate) {
                    option = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                            shared.toArray(new Pair[0]));
                } else {
                    option = ActivityOptionsCompat.makeBasic();
                }
            }
            // Only -1 chooses plain startActivity. Any other value, including 0, starts the
            // activity for a result.
            if (requestCode != -1) {
                ActivityCompat.startActivityForResult(context, intent, requestCode, option.toBundle());
            } else {
                ActivityCompat.startActivity(context, intent, option.toBundle());
            }
        }
    }
}
