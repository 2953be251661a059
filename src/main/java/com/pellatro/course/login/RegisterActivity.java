/*
 * Hosts the registration screen: initWidget creates the fragment map and shows the mainland
 * registration fragment inside fl_container through one animated fragment transaction. Fragments
 * are created lazily and cached in map by tag. showFragment adds a fragment the first time it is
 * shown and only shows it after that, while hiding whatever fragment sits under the other tag. The
 * activity unregisters itself from RxBus when destroyed.
 */
package com.pellatro.course.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.rxbus.RxBus;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.course.helper.AnimationHelper;
import com.pellatro.course.login.fragment.RegisterMainLandFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class RegisterActivity extends BaseActivity  {

    /**
     * Cache of fragment instances keyed by tag. showFragment takes the instance to add from here,
     * so a tag must be put in before it is first shown.
     */
    private Map<String, Fragment> map;


    private static final String TAG_MAINLAND = "TAG_MAINLAND";
    private static final String TAG_OVERSEA = "TAG_OVERSEA";




    private static final String TAG_CODE = "TAG_CODE";


    /**
     * 国内注册界面
     */
    private String curTag = TAG_MAINLAND;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        String zoneID = TimeZone.getDefault().getID();
        tv_title.setText(R.string.register);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The map must exist before showMainLandUI runs, because that method reads and fills it.
        map = new HashMap();
        showMainLandUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        emptyMethod("离开注册界面");


    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        emptyMethod("进入注册界面");

    }

    private void showMainLandUI() {
        curTag = TAG_MAINLAND;
        if(!map.containsKey(TAG_MAINLAND)){
            map.put(TAG_MAINLAND,new RegisterMainLandFragment());
        }
        showFragment(TAG_MAINLAND,TAG_OVERSEA);
    }

    /**
     * Looking the tag up in the fragment manager first means a fragment it already holds is shown
     * rather than added a second time. A hideTag with no fragment behind it, such as TAG_OVERSEA
     * here, is simply skipped.
     */
    public void showFragment(String tag,String hideTag){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AnimationHelper.setUpRotate3dAnimation(ft);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment == null){
            ft.add(R.id.fl_container,map.get(tag),tag);
        }else {
            ft.show(fragment);
        }
        fragment = getSupportFragmentManager().findFragmentByTag(hideTag);
        if(fragment != null){
            ft.hide(fragment);
        }
        ft.commit();
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_resgister;
    }
}
