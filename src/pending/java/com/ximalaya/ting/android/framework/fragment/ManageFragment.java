/*
 * Keeps a stack of child fragments in soft references, topmost last, and shows them one over
 * another in the base_manage_layout container. Every startFragment variant ends in pushFragment,
 * which drops an older instance of the same class, pauses the current top (or the activity when
 * the stack is empty), records the new entry and commits an add with animations. Back presses go
 * to the top fragment first. If it does not consume the press, the page below is shown and
 * removeTopFragment pops the top and resumes the new top, or the activity when nothing is left.
 * setIsAdd flags on each BaseFragment track whether it is currently added.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.opensdk.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageFragment extends BaseFragment {

	private boolean isFragmentInsideBack = false;
	
	/**
	 * Entries are in push order, and the last one is the visible page. Entries whose referent was
	 * collected are pruned whenever the list is walked.
	 */
	public List<SoftReference<Fragment>> mStacks = new ArrayList<SoftReference<Fragment>>();
	
	/**
	 * 清除所有的fragment
	 */
	public void clearAllFragmentFromStacks(){
		// commitAllowingStateLoss lets this run even after the host's state was saved.
		if (mStacks.size() > 0) {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for (SoftReference<Fragment> softFra : mStacks) {
				Fragment fra = softFra.get();
				if(fra != null){
					ft.remove(fra);
					((BaseFragment)fra).setIsAdd(false);
				}
			}
			ft.commitAllowingStateLoss();
			mStacks.clear();
		}
	}
	
	public void cleanFragmentsAsLowMemory() {
		int size = mStacks.size();
		// Example with three live entries: the loop removes the first two and stops when i reaches
		// 2, leaving the top page in place.
		if (size > 1) {
			int i = 0;
			Iterator<SoftReference<Fragment>> it = mStacks.iterator();
			while (it.hasNext() && i != size - 1) {
				SoftReference<Fragment> softFra = it.next();
				Fragment tfra = softFra.get();
				// Cleared references are dropped without counting toward i.
				if (tfra == null) {
					it.remove();
					continue;
				} else {
					it.remove();
					removeFragment(tfra, false);
					i++;
				}
			}
		}
	}
	
	/**
	 * 界面最上面的fragment
	 */
	public Fragment getCurrentFragment() {
		Fragment fra = null;
		if (mStacks.size() > 0) {
			SoftReference<Fragment> softFra = mStacks.get(mStacks.size() - 1);
			 fra = softFra.get();
		}
		return fra;
	}

	public int getFragmentCount() {
		return mStacks == null ? 0 : mStacks.size();
	}
	
	@Override
	protected View getLoadingView() {
		return null;
	}

	@Override
	protected View getNetworkErrorView() {
		return null;
	}

	@Override
	protected View getNoContentView() {
		return null;
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
	}

	public void init() {
		if(mStacks ==null){
			mStacks = new ArrayList<SoftReference<Fragment>>();
		}
	}
	
	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_manage;
	}
	
	public boolean isFragmentInsideBack() {
		return isFragmentInsideBack;
	}
	
	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		if(mStacks.size() > 0){
			BaseActivityLikeFragment fra = (BaseActivityLikeFragment) getCurrentFragment();
			// The top page's own handler decides first; true means it consumed the press and the
			// stack stays as it is.
			if (!fra.onBackPressed()) {
				// Must come before removeTopFragment, which changes which entry counts as the top.
				showPreFragment(false);
				removeTopFragment();
				isFragmentInsideBack = false;
			}else {
				isFragmentInsideBack = true;
			}
			handled = true;
		}
		return handled;
	}
	
	@Override
	protected void loadData() {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	private void pushFragment(Fragment fragment, int inAnim,int outAnim) {
		
		// With isSystemAuto true, an earlier instance of the same class is removed without
		// animation. If the fragment is itself the top, the top is popped through onBackPressed
		// instead.
		removeFragmentFromStacks(fragment, true);// 处理重复

		if (mStacks.size() > 0) {
			SoftReference<Fragment> softFra = mStacks.get(mStacks.size() - 1);
			Fragment fra = softFra.get();
			if (fra != null) {
				// Pauses the page being covered; with an empty stack the activity's own content is
				// paused.
				FragmentUtil.pauseOrResumeFragment(fra, true);
			}
		} else {
			FragmentActivity fraAct = getActivity();
			if (fraAct != null && !fraAct.isFinishing()) {
				if (fraAct instanceof BaseFragmentActivity) {
					((BaseFragmentActivity) fraAct).onPauseMy();
				}
			}
		}
		
		// isAddFix keeps a fragment already marked as added from being pushed a second time.
		if (fragment != null && !((BaseFragment)fragment).isAddFix()) {
			((BaseFragment)fragment).setIsAdd(true);
			mStacks.add(new SoftReference<Fragment>(fragment));
			
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// A 0 selects the default right-slide animation and -1 selects no custom animation.
			// Any other pair is applied and saved in the arguments under in_anim and out_anim so
			// removeFragment can replay it.
			if (inAnim==0 ||outAnim==0) {
				ft.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_right, R.anim.slide_in_right,
						R.anim.slide_out_right);
			}else if(inAnim==-1||outAnim==-1){
				
			}else {
				ft.setCustomAnimations(inAnim,outAnim,
						inAnim, outAnim);
				Bundle args= fragment.getArguments();
				if (args == null) {
					args = new Bundle();
					fragment.setArguments(args);
				}
				args.putInt("in_anim", inAnim);
				args.putInt("out_anim", outAnim);
			}
			ft.add(R.id.base_manage_layout, fragment);
			ft.commitAllowingStateLoss();
		}
	}

	private void removeFragment(Fragment fra, boolean isAnim) {
		if (fra != null) {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (isAnim) {
				Bundle args= fra.getArguments();
				int inAnim = 0;
				int outAnim=0;
				// Bundle.getInt returns 0 for a missing key, so a fragment pushed with 0 or -1
				// falls back to the right slide here.
				if (args!=null) {
					inAnim = args.getInt("in_anim");
					outAnim = args.getInt("out_anim");
				}
				if (inAnim==0 || outAnim==0) {
					ft.setCustomAnimations(R.anim.slide_in_right,
							R.anim.slide_out_right, R.anim.slide_in_right,
							R.anim.slide_out_right);
				}else {
					ft.setCustomAnimations(inAnim,outAnim,
							inAnim, outAnim);
				}

			}
			ft.remove(fra);
			((BaseFragment)fra).setIsAdd(false);
			ft.commitAllowingStateLoss();
		}
	}

	public void removeFragmentFromStacks(Fragment fra, boolean isSystemAuto) {
		if (mStacks.size() > 0) {
			// Removing the visible page goes through onBackPressed so the page below is shown and
			// resumed.
			if (fra != getCurrentFragment()) {
				Iterator<SoftReference<Fragment>> it = mStacks.iterator();
				while (it.hasNext()) {
					SoftReference<Fragment> softFra = it.next();
					Fragment tfra = softFra.get();
					if (tfra == null) {
						it.remove();
						continue;
					} else {
						// Matches by class when isSystemAuto is true and by identity otherwise;
						// only the first match is removed.
						if (isSystemAuto) {
							if (tfra.getClass().equals(fra.getClass())) {
								it.remove();
								removeFragment(tfra, false);
								break;
							}
						} else {
							if (tfra == fra) {
								it.remove();
								removeFragment(tfra, true);
								break;
							}
						}
					}
				}
			} else {
				onBackPressed();
			}
		}
	}

	public void removeTopFragment() {
		Fragment fra = getCurrentFragment();
		if (fra != null) {
			
			// Popped from the list before removeFragment so getCurrentFragment below returns the
			// new top.
			mStacks.remove(mStacks.size() - 1);
			removeFragment(fra, true);
			
			Fragment curFra = getCurrentFragment();
			if (curFra != null) {
				// Resumes the page now on top; when none is left, the activity's own content is
				// resumed.
				FragmentUtil.pauseOrResumeFragment(curFra, false);
			} else {
				FragmentActivity fraAct = getActivity();
				if (fraAct != null && !fraAct.isFinishing()) {
					if (fraAct instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) fraAct).onResumeMy();
					}
				}
			}
		}
	}

	public void startFragment(Fragment fra, View fromView) {
		if (fra != null) {
			// XDCS data from the source view is added only when the fragment already has
			// arguments.
			if(fra.getArguments()!=null){
				fra.getArguments().putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(fromView));
			}
			pushFragment(fra, 0, 0);
		}
	}
	
	public void startFragment(Fragment fra, View fromView, int inAim, int outAim){
		if (fra != null) {
			if(fra.getArguments()!=null)
				fra.getArguments().putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(fromView));
			pushFragment(fra, inAim, outAim);
		}
	}

	public Fragment startFragment(Fragment f, Bundle bundle, View fromView) {
		if (f == null) {
			return null;
		}
		// Without a bundle the fragment keeps its existing arguments and no XDCS data is attached.
		if (bundle != null) {
			bundle.putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(fromView));
			f.setArguments(bundle);
		}
		startFragment(f);

		return f;
	}
	
	public Fragment startFragment(Fragment f, Bundle bundle, View fromView, int inAnim, int outAnim) {
		if (f == null) {
			return null;
		}
		if (bundle != null) {
			bundle.putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(fromView));
			f.setArguments(bundle);
		}
		startFragment(f, inAnim, outAnim);
		return f;
	}

	public Fragment startFragment(Fragment f, Bundle bundle) {
		if (f == null) {
			return null;
		}
		if (bundle != null) {
			f.setArguments(bundle);
		}
		startFragment(f);

		return f;
	}

	/**
	 * 通过类名开启fragment
	 * 
	 * @param className
	 *            目标fragment的类名
	 */
	public Fragment startFragment(Class<?> className, Bundle bundle) {
		Fragment f = null;
		try {
			// Requires an accessible no-argument constructor. Any failure, or a class that is not
			// a Fragment, is logged and null is returned.
			Object o = className.newInstance();
			if (o != null && o instanceof Fragment) {
				f = (Fragment) o;
			}
			if (f != null && bundle != null) {
				f.setArguments(bundle);
			}
			if (f != null) {
				startFragment(f);
			} else {
				Logger.log("fragment生成失败！！！");
			}
		} catch (Exception ex) {
			Logger.log("fragment生成失败！！！" + ex);
			ex.printStackTrace();
		}
		return f;
	}

	public void startFragment(Fragment fra) {
		pushFragment(fra, 0, 0);
	}

	public void startFragment(Fragment fra,int inAnim,int outAnim) {
		pushFragment(fra, inAnim, outAnim);
	}

	public int getStackNum() {
		return mStacks.size();
	}
	
	public void showPreFragment(boolean isFromPlayFragment) {
		Fragment fra = getCurrentFragment();
		if (fra != null) {
			if(mStacks.size() >= 1){
				SoftReference<Fragment> softFra = mStacks.get(mStacks.size() - 1);
				if (softFra.get() != null) {
					// From the play page the top itself is shown. Otherwise the page under the top
					// is shown, or the activity's own content when there is a single entry.
					if (isFromPlayFragment) {
						FragmentUtil.hideOrShowFragment(softFra.get(), false);
					} else {
						if (mStacks.size() >= 2) {
							softFra = mStacks.get(mStacks.size() - 2);
							if (softFra.get() != null) {
								FragmentUtil.hideOrShowFragment(softFra.get(), false);
							}
						}else if(mStacks.size() == 1){
							FragmentActivity fraAct = getActivity();
							if (fraAct != null && !fraAct.isFinishing()) {
								if (fraAct instanceof BaseFragmentActivity) {
									((BaseFragmentActivity)fraAct).showFragment();
								}
							}
						}
					}
				}
			}else{
				FragmentActivity fraAct = getActivity();
				if (fraAct != null && !fraAct.isFinishing()) {
					if (fraAct instanceof BaseFragmentActivity) {
						((BaseFragmentActivity)fraAct).showFragment();
					}
				}
			}
		}
	}
	
	public void hidePreFragment(boolean isFromPlayFragment) {
		Fragment fra = getCurrentFragment();
		if (fra != null) {
			if(mStacks.size() >= 1){
				SoftReference<Fragment> softFra = mStacks.get(mStacks.size() - 1);
				if (softFra.get() != null) {
					// Mirror of showPreFragment: from the play page it hides the top, otherwise
					// the page beneath it or the activity's own content.
					if (isFromPlayFragment) {
						FragmentUtil.hideOrShowFragment(softFra.get(), true);
					} else {
						if (mStacks.size() >= 2) {
							softFra = mStacks.get(mStacks.size() - 2);
							if (softFra.get() != null) {
								FragmentUtil.hideOrShowFragment(softFra.get(), true);
							}
						}else if(mStacks.size() == 1){
							FragmentActivity fraAct = getActivity();
							if (fraAct != null && !fraAct.isFinishing()) {
								if (fraAct instanceof BaseFragmentActivity) {
									((BaseFragmentActivity)fraAct).hideFragment();
								}
							}
						}
					}
				}
			}else{
				FragmentActivity fraAct = getActivity();
				if (fraAct != null && !fraAct.isFinishing()) {
					if (fraAct instanceof BaseFragmentActivity) {
						((BaseFragmentActivity)fraAct).hideFragment();
					}
				}
			}
		}
	}
	
}
