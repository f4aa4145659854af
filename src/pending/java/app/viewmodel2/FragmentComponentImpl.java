/*
 * Fragment-level component that forwards a() to its activity component, so fragments receive the
 * same ViewModel class-name set and builder setup as their activity.
 */
package app.viewmodel2;

public final class FragmentComponentImpl extends FragmentComponent {
  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.a_2.d a() {
    return activityComponent.a();
  }
}
