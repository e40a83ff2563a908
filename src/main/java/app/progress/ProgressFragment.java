package app.progress;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Objects;

import app.R;
import app.core.BaseApplication;
import app.core.SystemUtils;
import loader.Loader;
import network.NetworkUtils;
import task.TaskFragment;
import title.TitleHelper;
import app.activity.BaseActivity;

/**
 * Base class for all fragements with loading states
 */
public class ProgressFragment extends DialogFragment
    implements TaskFragment.TaskCallback {

  /**
   * Views
   */
  public ImageView spinner;
  /**
   * Content view
   */
  protected View contentView;
  /**
   * Loading view
   */
  protected View loadingView;
  /**
   * Task for execution
   */
  protected TaskFragment taskFragment;
  /**
   * Menu icon - refresh
   */
  protected MenuItem refreshMenuItem;
  /**
   * Animation
   */
  protected Animation animation;
  /**
   * Loader - responsible to create the action
   */
  protected Loader loader;
  /**
   * FragmentManager tag - progress fragment
   */
  private final String progressTag = "progressFragment";
  /**
   * Tracks whether initial item download has been done
   */
  protected boolean itemsDownloaded = false;
  /**
   * Wi-Fi lock shared by the screens
   */
  private static WifiManager.WifiLock wifiLock;
  /**
   * Screen wake lock shared by the screens
   */
  private static PowerManager.WakeLock wakeLock;

  /**
   * Animation listener
   */
  private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
    @Override
    public void onAnimationEnd(Animation animation) {
      // Each step checks for null, because the animation can end before the spinner or the menu
      // item was ever set.
      if (spinner != null) {
        spinner.clearAnimation();
      }
      if (refreshMenuItem != null) {
        refreshMenuItem.setActionView(null);
      }
      // Clearing the field makes the next menu build leave the refresh item without the spinner
      // view.
      ProgressFragment.this.animation = null;
      getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
  };
  /**
   * Title
   */
  protected String title;

  /**
   * Returns the dialog theme
   */
  public static int getDialogTheme() {
    return R.style.DialogTheme;
  }

  /**
   * Finds the top most fragment in the fragment hierarchy
   */
  private Fragment findRootFragment(Fragment fragment){
    // Climbs parent links until one has none, so tasks target the top fragment of the nesting.
    if(fragment.getParentFragment() == null) {
      return fragment;
    } else {
      fragment = fragment.getParentFragment();
      return findRootFragment(Objects.requireNonNull(fragment));
    }
  }

  /**
   * Performs dispatch of result
   */
  private void dispatchResult(int method, int msgType, int resultCode, Bundle params) {
    // Results reach child fragments only while this fragment is still active.
    if (!FragmentUtils.isFragmentInactive(this)) {
      this.dispatchToFragments(this.getChildFragmentManager(), method, msgType, resultCode, params);
    }
  }

  /**
   * Resolves whether errors of the current request must not be shown.
   * Errors are shown only if `silentFail` != true
   */
  private boolean isSilentFail(Bundle params) {
    // A missing key counts as false, so errors are shown by default.
    return params.getBoolean("silentFail", false);
  }

  /**
   * Creates dialog builder
   */
  public static AlertDialog.Builder createDialogBuilder(Activity context) {
    return new AlertDialog.Builder(context, getDialogTheme());
  }

  protected Loader getLoader() {
    return this.loader;
  }

  /**
   * Resolve loader
   */
  protected Loader resolveLoader(Bundle params) {
    return this.getLoader();
  }

  /**
   * Finds fragment associated with the progress
   */
  protected DialogFragment findProgressFragment(FragmentManager manager) {
    return (DialogFragment) manager.findFragmentByTag(this.progressTag);
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    registerForEvents();

    // Restores the flag saved in onSaveInstanceState, so a recreated fragment does not download its
    // items again.
    if (savedInstance != null) {
      itemsDownloaded = savedInstance.getBoolean("itemsDownloaded");
    }
  }

  /**
   * Returns instance of {@link TaskFragment}
   */
  protected TaskFragment getTaskFragment() {
    return taskFragment;
  }

  /**
   * Registers this fragment with the application's component
   */
  protected void registerForEvents() {
    ((BaseApplication) BaseApplication.getContext()).getComponent().inject(this);
  }

  /**
   * Dispatch the task result from the fragments below
   */
  protected void dispatchToFragments(final FragmentManager manager,
      final int method, final int msgType,
      final int resultCode, final Bundle params) {
    // Stops when this fragment is inactive, there is no manager or it is being removed.
    if (FragmentUtils.isFragmentInactive(this) || manager == null || isRemoving()) {
      return;
    }
    final List<Fragment> fragments = manager.getFragments();
    if (fragments == null) {
      return;
    }
    for (int i = 0; i < fragments.size(); i++) {
      final Fragment fragment = fragments.get(i);
      // Only other active ProgressFragments receive the result; this one is skipped, since it has
      // already handled the result itself.
      if (!(fragment instanceof ProgressFragment) || FragmentUtils
          .isFragmentInactive(fragment) || fragment == this) {
        continue;
      }

      // Method 1 forwards a result and method 0 a start; any other value forwards nothing.
      switch (method) {
        case 1:
          ((ProgressFragment) fragment).onTaskResult(msgType, resultCode, params);
          break;
        case 0:
          ((ProgressFragment) fragment).onTaskStarted(msgType, params);
          break;
      }
    }
  }

  public boolean isRefreshable() {
    return false;
  }

  /**
   * Sets the loading view
   */
  protected void setLoadingView(View loadingView) {
    this.loadingView = loadingView;
  }

  /**
   * Sets the content
   */
  protected void setContentView(View contentView) {
    this.contentView = contentView;
  }

  /**
   * Shows error message
   */
  protected void showError(Bundle bundle) {
    // Show error using toast only if silentFail is not set to TRUE
    String msg = bundle.getString("errorMsg");
    // No message and an error code of 0 or -1 means there is nothing to report, so no toast is
    // shown.
    if (!isSilentFail(bundle)) {
      if (SystemUtils.isEmptyOrNull(msg)) {
        if (bundle.getInt("errorCode") == 0 || bundle.getInt("errorCode") == -1) {
          return;
        }

        Toast.makeText(BaseApplication.getContext(), R.string.error_generic, Toast.LENGTH_SHORT).show();
      } else {
        // If the message cannot be turned into styled text, the generic error is shown in its
        // place.
        try {
          Toast.makeText(BaseApplication.getContext(), SystemUtils.toSpanned(msg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          Toast.makeText(BaseApplication.getContext(), R.string.error_generic, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Shows error selector
   */
  protected void showErrorMessage(final String msg, final Bundle bundle) {
    // Writes into the caller's bundle, so the message stays in the params after this call.
    bundle.putString("errorMsg", msg);
    showError(bundle);
  }

  /**
   * Shows the loading view
   */
  protected void showLoadingView() {
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows progressFrom dialog
   */
  protected void showProgress() {
    this.showProgressDialogFor(false);
  }

  /**
   * Shows the progress dialog
   */
  protected void showProgressDialog(final FragmentManager manager) {
    showDialog(manager, false);
  }

  /**
   * Shows the dialog
   */
  protected void showDialog(final FragmentManager manager, final boolean cancelable) {
    try {
      // When a shown progress dialog exists it is kept; a stale one is removed before a new one is
      // added under the same tag.
      final DialogFragment progressFragment = findProgressFragment(manager);

      if (progressFragment != null) {
        if (progressFragment.getDialog() != null) {
          if (progressFragment.getDialog().isShowing()) {
            return;
          }
          manager.beginTransaction().remove(progressFragment).commit();
        } else {
          manager.beginTransaction().remove(progressFragment).commit();
        }
      }
      ProgressDialogFragment newProgress = ProgressDialogFragment.newInstance(cancelable);
      newProgress.show(manager, progressTag);
    } catch (Exception e) {
    }
  }

  /**
   * Shows progress dialog
   */
  protected void showProgressDialogFor(final boolean cancelable) {
    if (getActivity() == null) {
      return;
    }
    showDialog(getActivity().getSupportFragmentManager(), cancelable);
  }

  protected void showContent() {
    if (contentView != null) {
      contentView.setVisibility(View.VISIBLE);
    }
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Start task execution using optional callback activity
   */
  protected void startTask(Bundle params, Fragment f) {
    this.executeTask(params, f, this.resolveLoader(params));
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    refreshMenuItem = menu.findItem(R.id.refresh);
    if (refreshMenuItem != null) {
      // The spinner is shown as the action view only while an animation is running.
      refreshMenuItem.setActionView(animation != null ? spinner : null);
    }
  }

  /**
   * Executes the task
   */
  public void executeTask(Bundle params, Fragment f, Loader loader) {
    // An explicit flag in the params overrides what the loader says about needing a connection.
    boolean requiresConnection = params.containsKey("requiresInternetConnection") ?
        params.getBoolean("requiresInternetConnection") :
        loader.requiresInternetConnection();

    // Nothing runs before a task fragment is attached; the connection check above still reads from
    // the loader.
    if (taskFragment == null) {
      return;
    }
    taskFragment.setTargetFragment(findRootFragment(f), 0);
    taskFragment.onTargetChanged();

    // With no connection the task is not run; the target gets result code -2 and the no-internet
    // message.
    if (requiresConnection && !NetworkUtils.isConnected()) {
      params.putString("errorMsg", BaseApplication.getContext().getString(R.string.no_internet_connection));
      showError(params);

      if (taskFragment.getTargetFragment() != null) {
        ((TaskFragment.TaskCallback) taskFragment.getTargetFragment()).onTaskResult(params.getInt("msgType"), -2, params);
      }

    } else {
      // Resets the error fields so stale values from an earlier run in the same bundle do not leak
      // into this one.
      params.putInt("errorCode", -1);
      params.putString("errorMsg", "");
      taskFragment.execute(params, loader);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).onFragmentStateChanged();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("itemsDownloaded", itemsDownloaded);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (!TextUtils.isEmpty(title)) {
      TitleHelper.applyTitle(getActivity(), title);
    }
  }

  @Override
  public void onTaskResult(int msgType, int resultCode, Bundle params) {

    // Code 0 shows nothing, 99 shows the given message or the generic one, 96 has its own text and
    // any other code goes through showError.
    switch (resultCode) {
      case 0:
        break;

      case 99:
        if (params.containsKey("errorMsg") && !SystemUtils.isEmptyOrNull(params.getString("errorMsg"))) {
          this.showError(params);
        } else {
          this.showErrorMessage(BaseApplication.getContext().getString(R.string.error_generic), params);
        }
        break;

      case 96:
        this.showErrorMessage(BaseApplication.getContext().getString(R.string.error_code_96), params);
        break;

      default:
        this.showError(params);
    }

    // Only a fragment with no parent spreads the result to the others, so it is not sent twice.
    if (this.getParentFragment() == null) {
      this.dispatchResult(1, msgType, resultCode, params);
    }

  }

  @Override
  public void onTaskStarted(int msgType, Bundle params) {

    if (this.getParentFragment() == null) {
      // The start is dispatched with result code -1.
      this.dispatchResult(0, msgType, -1, params);
    }

  }

  /**
   * Attach fragment
   */
  public void startTaskFragment(Fragment fragment) {
    startTaskWithTag(fragment, null);
  }

  public void startTaskWithTag(Fragment fragment, String tag) {
    attachTaskFragment(fragment, tag, null);
  }

  public void attachTaskFragment(Fragment fragment, String tag, Bundle params) {
    // A null or empty tag falls back to the shared "taskFragment", so callers without a tag share
    // one task fragment.
    if (TextUtils.isEmpty(tag)) {
      tag = "taskFragment";
    }

    FragmentManager manager = getActivity().getSupportFragmentManager();
    // Reuses a retained task fragment after recreation, so running tasks are not started twice.
    taskFragment = (TaskFragment) manager.findFragmentByTag(tag);
    if (taskFragment == null) {
      taskFragment = new TaskFragment();
      taskFragment.setArguments(params);
      // The add allows state loss, unlike the plain commit used for removal.
      manager.beginTransaction().add(this.taskFragment, tag).commitAllowingStateLoss();
    }

    if (fragment != null) {
      taskFragment.setTargetFragment(findRootFragment(fragment), 0);
      taskFragment.onTargetChanged();
    }
  }

  /**
   * Dismisses the progress dialog
   */
  protected void dismissProgressDialog() {
    if (getActivity() == null) {
      return;
    }
    dismissProgressDialogFor(getActivity().getSupportFragmentManager());
  }

  /**
   * Dismisses the progress dialog
   */
  protected void dismissProgressDialogFor(final FragmentManager manager) {
    final DialogFragment progressFragment = findProgressFragment(manager);

    if (progressFragment != null) {
      progressFragment.dismiss();
    }
  }

  /**
   * Shows the error state: the content hidden, the loading view (which holds the status text) shown.
   */
  protected void showError() {
    hideContentView();
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Uses the layout's toolbar as the action bar, or hides it where the screen already has one
   */
  protected void initToolbar(View toolbar) {
    AppCompatActivity activity = (AppCompatActivity) requireActivity();
    if (activity.getSupportActionBar() == null) {
      activity.setSupportActionBar((Toolbar) toolbar);
    } else {
      toolbar.setVisibility(View.GONE);
    }
  }

  /**
   * One wake lock, apart from the kiosk's, that keeps the screen on for the screens that hold it
   */
  public static synchronized PowerManager.WakeLock getWakeLock(Context context) {
    if (wakeLock == null) {
      PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
      wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "attendance:screen");
    }
    return wakeLock;
  }

  /**
   * One Wi-Fi lock for all screens that keep the connection up
   */
  public static synchronized WifiManager.WifiLock getWifiLock() {
    if (wifiLock == null) {
      WifiManager manager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
      wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "attendance");
    }
    return wifiLock;
  }

  protected void hideContentView() {
    if (contentView != null) {
      contentView.setVisibility(View.GONE);
    }
  }
}
