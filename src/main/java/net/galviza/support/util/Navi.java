/*
 * Collects static navigation helpers. Fragment transactions mostly log IllegalStateException
 * instead of throwing it. Other helpers build intents for URLs, maps, store pages, dialling,
 * calling and the camera. Three fluent builders cover the rest: SceneBuilder starts an activity
 * with or without a shared-element animation, TransitionBuilder configures a Transition in place,
 * and EmailBuilder fills a mailto intent. postponeEnterTransition holds the activity's enter
 * transition until a timeout or a later startPostponedEnterTransition call releases it.
 */
package net.galviza.support.util;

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
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.galviza.support.component.logger.Logger;

public class Navi {

    private Navi() {
    }

    /**
     * The view's context must be the Activity itself, or the cast fails. With a positive timeout
     * the transition is released after that many milliseconds even if no one calls
     * startPostponedEnterTransition. With 0 or less it stays postponed until that call is made.
     */
    public static void postponeEnterTransition(@NonNull final View view, final int timeout) {
        if (view == null) {
            return;
        }
        final Activity activity = (Activity) view.getContext();
        ActivityCompat.postponeEnterTransition(activity);
        if (timeout > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPostponedEnterTransition(activity);
                }
            }, timeout);
        }
    }

    /**
     * Defers the start until just before the view's next draw, so the views have been laid out
     * when the transition runs. The listener removes itself first so that it fires once, and
     * returning true lets that draw go ahead.
     */
    public static void startPostponedEnterTransition(@NonNull final View view) {
        if (view == null) {
            return;
        }
        final Activity activity = (Activity) view.getContext();
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        startPostponedEnterTransition(activity);
                        return true;
                    }
                });
    }

    public static void startPostponedEnterTransition(@NonNull final Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityCompat.startPostponedEnterTransition(activity);
    }

    /**
     * Uses plain commit, so calling it after the activity has saved its state throws
     * IllegalStateException; unlike the helpers below, this method does not catch it.
     */
    public static void add(@NonNull FragmentManager manager, @IdRes int id, @NonNull Fragment toFragment) {
        manager.beginTransaction().add(id, toFragment).commit();
    }

    /**
     * popBackStack is asynchronous, so the pop runs on a later pass of the manager's queue.
     * IllegalStateException, thrown once the state has been saved, is logged and swallowed.
     */
    public static void popBackStack(@NonNull FragmentManager manager) {
        try {
            manager.popBackStack();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    /**
     * Same as popBackStack, but the pop runs before this method returns.
     */
    public static void popBackStackImmediate(@NonNull FragmentManager manager) {
        try {
            manager.popBackStackImmediate();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    /**
     * commitAllowingStateLoss lets the change go through after the state has been saved, at the
     * cost of losing the visibility change if the activity is later restored.
     */
    public static void show(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
        try {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    public static void hide(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
        try {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    /**
     * True only when the back stack is non-empty and the name of its top entry equals
     * backStackName. replace names its entries by fragment simple class name, so such a name tells
     * whether that fragment is the latest one replace put on top.
     */
    public static boolean isShown(@NonNull FragmentManager manager, @NonNull String backStackName) {
        int count = manager.getBackStackEntryCount();
        return count > 0 && manager.getBackStackEntryAt(count - 1).getName().equals(backStackName);
    }

    /**
     * Always replaces, even when the same fragment class is already on top.
     */
    public static void replace(@NonNull FragmentManager manager, @IdRes int id, @NonNull Fragment toFragment) {
        replace(manager, id, toFragment, false);
    }

    /**
     * Unless ignoreIfCurrent is set and the same fragment class is already on top,
     * pops the top back stack entry, then adds the fragment on top.
     */
    public static void replace(@NonNull FragmentManager manager, @IdRes int id, @NonNull Fragment toFragment, boolean ignoreIfCurrent) {
        try {
            // The simple class name becomes the back stack entry name, so two classes sharing a
            // simple name count as the same screen for isShown. Example: with [A] on the stack,
            // replacing with B pops A and pushes B, leaving [B]. Successive calls on an otherwise
            // empty stack therefore keep a single entry.
            String backStack = toFragment.getClass().getSimpleName();
            boolean shown = ignoreIfCurrent && Navi.isShown(manager, backStack);
            if (!shown) {
                manager.popBackStackImmediate();
                manager.beginTransaction()
                        .replace(id, toFragment)
                        .addToBackStack(backStack)
                        .commit();
            }
        } catch (IllegalStateException e) {
            Logger.e(e);
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the intent;
     * view, map, find, dial and call make no resolve check before starting.
     */
    public static void view(@NonNull Context context, @NonNull String url) {
        context.startActivity(getViewIntent(url));
    }

    public static void map(@NonNull Context context, double latitude, double longitude) {
        context.startActivity(getMapIntent(latitude, longitude));
    }

    public static void find(@NonNull Context context) {
        context.startActivity(getMarketIntent(context));
    }

    public static void find(@NonNull Context context, String packageName) {
        context.startActivity(getMarketIntent(packageName));
    }

    public static void dial(@NonNull Context context, @NonNull String phoneNumber) {
        context.startActivity(getDialIntent(phoneNumber));
    }

    public static void call(@NonNull Context context, @NonNull String phoneNumber) {
        context.startActivity(getCallIntent(phoneNumber));
    }

    public static Intent getViewIntent(@NonNull String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Locale.US forces a dot as the decimal separator whatever the device locale, and %f prints
     * six decimals, so 41.0 and 29.0 become "q=loc:41.000000,29.000000".
     */
    public static Intent getMapIntent(double latitude, double longitude) {
        return getViewIntent(String.format(Locale.US, "http://maps.google.com/maps?q=loc:%f,%f", latitude, longitude));
    }

    public static Intent getMarketIntent(Context context) {
        return getMarketIntent(context.getPackageName());
    }

    public static Intent getMarketIntent(String packageName) {
        return getViewIntent("market://details?id=" + packageName);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. getCallIntent's ACTION_CALL
     * places the call at once and needs the CALL_PHONE permission.
     */
    public static Intent getDialIntent(@NonNull String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent getCallIntent(@NonNull String phoneNumber) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    }

    /**
     * context must be an Activity, because the result comes back through its onActivityResult with
     * requestCode. When no camera app resolves the intent, nothing happens.
     */
    public static void camera(final Context context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static SceneBuilder newScene(Context context) {
        return new SceneBuilder(context);
    }

    public static TransitionBuilder newTransition(Transition transition) {
        return new TransitionBuilder(transition);
    }

    public static EmailBuilder newEmail(Context context) {
        return new EmailBuilder(context);
    }

    /**
     * Wraps one ACTION_SENDTO intent with a mailto: URI, so only email apps match it. Each setter
     * adds an extra and returns the builder for chaining, and build returns that same intent.
     */
    public static class EmailBuilder {

        private final Intent intent;
        private final Context context;

        private EmailBuilder(Context context) {
            this.context = context;
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }

        public EmailBuilder subject(String subject) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            return this;
        }

        public EmailBuilder text(String text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        /**
         * The attachment string is parsed into a Uri and set as EXTRA_STREAM.
         */
        public EmailBuilder attachment(String attachment) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachment));
            return this;
        }

        /**
         * Recipients go into EXTRA_EMAIL as a String array; calling this again overwrites the
         * earlier array.
         */
        public EmailBuilder receivers(String... receivers) {
            intent.putExtra(Intent.EXTRA_EMAIL, receivers);
            return this;
        }

        public Intent build() {
            return intent;
        }

        /**
         * Starts only when some app resolves the intent; otherwise it returns without doing
         * anything.
         */
        public void start() {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }

    }

    /**
     * Each setter changes the Transition passed to newTransition, and build returns that same
     * object, so changes are visible to anyone already holding it.
     */
    public static class TransitionBuilder {

        private final Transition transition;

        private TransitionBuilder(Transition transition) {
            this.transition = transition;
        }

        public TransitionBuilder duration(long ms) {
            transition.setDuration(ms);
            return this;
        }

        public TransitionBuilder target(View view) {
            transition.addTarget(view);
            return this;
        }

        public TransitionBuilder target(Class<?> classe) {
            transition.addTarget(classe);
            return this;
        }

        public TransitionBuilder target(String name) {
            transition.addTarget(name);
            return this;
        }

        public TransitionBuilder target(int id) {
            transition.addTarget(id);
            return this;
        }

        public TransitionBuilder delay(long ms) {
            transition.setStartDelay(ms);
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

        /**
         * Sets the pair's string as the view's transition name and then targets the transition by
         * that name, so the view is matched by name rather than by reference.
         */
        public TransitionBuilder pair(@NonNull Pair<View, String> target) {
            target.first.setTransitionName(target.second);
            transition.addTarget(target.second);
            return this;
        }

        public TransitionBuilder excludeTarget(View target, boolean exclude) {
            transition.excludeTarget(target, exclude);
            return this;
        }

        public TransitionBuilder excludeTarget(String target, boolean exclude) {
            transition.excludeTarget(target, exclude);
            return this;
        }

        /**
         * Gives both views the same transition name and targets that name, which pairs them as one
         * shared element across the two screens.
         */
        public TransitionBuilder link(View view, View target, String transitionName) {
            view.setTransitionName(transitionName);
            target.setTransitionName(transitionName);
            transition.addTarget(transitionName);
            return this;
        }

        public Transition build() {
            return transition;
        }

    }

    /**
     * Collects the settings for starting an activity from an Activity context. The constructor
     * casts, so a non-Activity context throws ClassCastException, and intent must be set before
     * build.
     */
    public static class SceneBuilder {

        private final Activity context;

        private Intent intent;
        private View view;
        private Pair<View, String>[] views;
        /**
         * -1 means no result is expected, and build then calls startActivity instead of
         * startActivityForResult.
         */
        private int requestCode = -1;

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

            ActivityOptionsCompat options;

            // A single view set through view() takes precedence, and views() is then ignored. It
            // animates only when the view is not GONE and has a transition name; otherwise the
            // activity starts with basic options and no shared element.
            if (view != null) {

                String viewTransitionName = ViewCompat.getTransitionName(view);
                if (view.getVisibility() == View.GONE || TextUtils.isEmpty(viewTransitionName)) {
                    options = ActivityOptionsCompat.makeBasic();
                } else {
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, viewTransitionName);
                }

            } else {

                // Pairs with a null view are dropped. The scene animation runs only if at least
                // one remaining view is VISIBLE, but invisible non-null views still stay in the
                // shared list. Example: (visible v1), (null), (invisible v3) shares v1 and v3,
                // while v3 alone falls back to basic options.
                boolean hasVisibleView = false;
                List<Pair<View, String>> shared = new ArrayList<>();

                if (!Validate.isEmpty(views)) {
                    for (Pair<View, String> pair : views) {
                        if (pair.first != null) {
                            shared.add(pair);
                        }
                        if (pair.first != null && pair.first.getVisibility() == View.VISIBLE) {
                            hasVisibleView = true;
                        }
                    }
                }

                if (hasVisibleView) {
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, shared.toArray(new Pair[0]));
                } else {
                    options = ActivityOptionsCompat.makeBasic();
                }

            }

            if (requestCode != -1) {
                ActivityCompat.startActivityForResult(context, intent, requestCode, options.toBundle());
            } else {
                ActivityCompat.startActivity(context, intent, options.toBundle());
            }
        }

    }

}
