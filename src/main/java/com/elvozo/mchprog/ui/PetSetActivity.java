/*
 * Lets the user create a new pet profile, or edit or delete an existing one, depending on whether
 * the launching intent carries a PET_ID extra. initData sets up the title bar and three option
 * pickers, loads city data from an asset on a background thread, and in edit mode asks the
 * presenter for the pet, whose reply arrives in onPetInfoLoaded. Picker callbacks, the category
 * radio group and the loaded pet all write shared fields (petCategory, petVariety, petSex,
 * selectedCity, headerPath), which validateAndSubmit checks in order before handing them to the
 * presenter. An avatar comes from the camera or the gallery behind permission checks routed
 * through PetSetPermissions, then passes through ClipImageActivity, and the cropped file's path is
 * kept for upload. Presenter callbacks show toasts, toggle a loading overlay and close the screen
 * with RESULT_OK on success.
 */
package com.elvozo.mchprog.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.PetContract;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.entity.RegionBean;
import com.elvozo.mchprog.presenter.PetCreatePresenter;
import com.elvozo.mchprog.ui.dialog.ChangeHeaderDialog;
import com.elvozo.mchprog.util.AssetReader;
import com.elvozo.mchprog.util.ContextReleaser;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.IntentFactory;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.widget.HeaderFileProvider;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import permissions.dispatcher.PermissionRequest;

public class PetSetActivity extends BaseActivity<PetCreatePresenter> implements RadioGroup.OnCheckedChangeListener, PetContract.View2 {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_nickname)
    ImageView ivNickname;

    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rg_pet_category)
    RadioGroup rgPetCategory;
    @BindView(R.id.rb_pet_cat)
    RadioButton rbPetCat;
    @BindView(R.id.rb_pet_dog)
    RadioButton rbPetDog;
    @BindView(R.id.rb_pet_rabbit)
    RadioButton rbPetRabbit;
    @BindView(R.id.iv_category)
    ImageView ivCategory;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_city_value)
    TextView tvCityValue;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sex_value)
    TextView tvSexValue;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;

    @BindView(R.id.tv_variety)
    TextView tvVariety;
    @BindView(R.id.tv_variety_value)
    TextView tvVarietyValue;
    @BindView(R.id.iv_variety)
    ImageView ivVariety;
    @BindView(R.id.iv_arrow_variety)
    ImageView ivArrowVariety;
    @BindView(R.id.rl_variety)
    RelativeLayout rlVariety;

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_cline)
    ImageView titleCline;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.ll_av_loading_transparent44)
    LinearLayout llAvLoadingTransparent44;

    /**
     * Three-column picker for region, city and area; it only gets its data in loadRegionData's
     * onComplete, which is why the city row ignores taps until regionLoaded is true.
     */
    private OptionsPickerView cityPicker;
    private OptionsPickerView sexPicker;
    private OptionsPickerView varietyPicker;
    /**
     * Index 0 of this list maps to petSex 1 and index 1 to petSex 2 in the sex picker callback,
     * and onPetInfoLoaded maps them back the same way, so the order of these two entries matters.
     */
    private ArrayList<String> sexOptions = new ArrayList<>();
    /**
     * Breed lists for the three categories; the variety picker is pointed at whichever one matches
     * petCategory, and onCheckedChanged reads element 0 of each, so each resource array must be
     * non-empty.
     */
    private List<String> catBreeds;
    private List<String> dogBreeds;
    private List<String> rabbitBreeds;
    /**
     * Display text of the chosen location, built by the city picker or copied from the loaded pet;
     * validateAndSubmit rejects an empty value.
     */
    private String selectedCity;
    /**
     * Set on the main thread only after cityPicker has received its data, so a tap can never show
     * the picker with empty columns.
     */
    private boolean regionLoaded = false;
    private List<RegionBean> regions = new ArrayList<>();
    /**
     * Parallel to regions: cityNames.get(r) lists the cities of region r and
     * areaNames.get(r).get(c) lists the areas of that city, so the three picker indices address
     * the same place in all three lists.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Category code "0", "1" or "2", which this class pairs with the cat, dog and rabbit radio
     * buttons and the matching breed lists; a loaded pet may bring any string from the server.
     */
    private String petCategory;
    /**
     * Null or empty means a new pet; isNewPet caches that test and decides between the "add" and
     * "edit" paths in every submit call.
     */
    private String petId;
    private boolean isNewPet;
    /**
     * Holds the region-loading observer so onDestroy can dispose it before its onComplete touches
     * the pickers.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private String petVariety;
    /**
     * Local file path of the cropped avatar, set only by the crop result; a new pet cannot be
     * submitted without it, and an edit uploads only when it is set.
     */
    private String headerPath;
    private String petImageUrl;
    /**
     * 0 means no sex chosen yet and blocks submission; the picker sets 1 or 2, and a loaded pet
     * supplies the server's value.
     */
    private int petSex;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_set;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("我的萌宠");
        tvTitle.setTextColor(Color.WHITE);

        // A missing extra returns null, which TextUtils.isEmpty treats like an empty id, so both
        // start a new pet.
        petId = getIntent().getStringExtra("PET_ID");
        isNewPet = TextUtils.isEmpty(petId);
        petCategory = "0";

        // Runs after petCategory is set to "0", so the variety picker starts on the cat list.
        initPickers();

        // In edit mode the confirm button stays unsubscribed here; onPetInfoLoaded subscribes it
        // only once the pet has loaded, so the form cannot be submitted with empty fields.
        if (!isNewPet) {
            presenter.loadPetInfo(petId);
            btnConfirm.setText("修改");
            btnRight.setVisibility(View.VISIBLE);

            // throttleFirst passes the first tap and drops any further taps within one second, so
            // double taps open only one delete dialog.
            com.jakewharton.rxbinding2.view.RxView.clicks(btnRight).throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The network check runs before the dialog, so the user is never asked
                            // to confirm a delete that cannot be sent.
                            if (NetworkUtils.isNetworkAvailable(PetSetActivity.this)) {
                                new AlertDialog.Builder(PetSetActivity.this).setMessage("是否删除萌宠?")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        presenter.deletePet(petId);
                                                        dialog.cancel();
                                                    }
                                                })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                }).show();
                            } else {
                                showNetError();
                            }
                        }
                    });

        } else {
            btnRight.setVisibility(View.GONE);
            btnConfirm.setText("创建");
            // The listener is attached before check() so that checking the cat button runs
            // onCheckedChanged, which fills petVariety and the variety text with the first cat
            // breed as a default.
            rgPetCategory.setOnCheckedChangeListener(this);
            rgPetCategory.check(R.id.rb_pet_cat);
            petCategory = "0";

            // For a new pet the confirm button is live at once, since there is nothing to load
            // first.
            com.jakewharton.rxbinding2.view.RxView.clicks(btnConfirm).throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (NetworkUtils.isNetworkAvailable(PetSetActivity.this)) {
                                validateAndSubmit();
                            } else {
                                showNetError();
                            }
                        }
                    });
        }
    }

    private void initPickers() {
        // 城市选择器
        cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options_1, int options_2, int options_3, View v) {
                // The three indices come from the columns set by setPicker(regions, cityNames,
                // areaNames) and address the parallel lists built in buildCityLists.
                String region = regions.get(options_1).getPickerViewText();
                String city = cityNames.get(options_1).get(options_2);
                String area = areaNames.get(options_1).get(options_2).get(options_3);

                // When a region and its city share a name, the name appears once: region "A", city
                // "A", area "B" gives "AB", while region "A", city "C", area "B" gives "ACB". A
                // city with no areas has a single "" entry, so the text simply ends with the city.
                selectedCity = (region.equals(city)) ?
                        new StringBuilder(city).append(area).toString() :
                        new StringBuilder(region).append(city).append(area).toString();

                tvCityValue.setVisibility(View.VISIBLE);
                tvCityValue.setText(selectedCity);
            }
        }).setTitleText("城市选择").setContentTextSize(20).setDividerColor(0xffcccccc).setSelectOptions(0).setBgColor(0xffffffff).setTitleBgColor(0xff444444).setTitleColor(0xffcccccc)
          .setCancelColor(0xffffff00).setLineSpacingMultiplier(20.0f).setSubmitColor(0xffffff00).setTextColorCenter(getResources().getColor(R.color.text_color_bar))
          .setBackgroundId(0x66000000).build();

        // Starts the background load now, while the other pickers are still being built; the city
        // picker stays unusable until it completes.
        loadRegionData();


        // 性别选择器
        sexOptions.add("公");
        sexOptions.add("母");

        // The rabbit category reads the pet_other array.
        dogBreeds = Arrays.asList(getResources().getStringArray(R.array.pet_dog));
        catBreeds = Arrays.asList(getResources().getStringArray(R.array.pet_cat));
        rabbitBreeds = Arrays.asList(getResources().getStringArray(R.array.pet_other));

        sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options_1, int options_2, int options_3, View v) {
                tvSexValue.setVisibility(View.VISIBLE);
                tvSexValue.setText(sexOptions.get(options_1));
                // Converts the zero-based picker index into the stored code: index 0 gives 1 and
                // index 1 gives 2, leaving 0 free to mean unset.
                petSex = (options_1 == 0) ? 1 : 2;
            }
        }).setTitleText("性别").setContentTextSize(20).setDividerColor(0xffcccccc).setSelectOptions(0)
          .setBgColor(0xffffffff).setTitleBgColor(0xff444444).setTitleColor(0xffcccccc).setCancelColor(0xffffff00).setLineSpacingMultiplier(20.0f).setSubmitColor(0xffffff00)
          .setTextColorCenter(getResources().getColor(R.color.text_color_bar)).setBackgroundId(0x66000000).build();
        sexPicker.setPicker(sexOptions);

        // 品种选择器
        varietyPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options_1, int options_2, int options_3, View v) {
                tvVarietyValue.setVisibility(View.VISIBLE);

                // options_1 indexes whichever breed list matches petCategory. The picker must
                // currently show that same list, which onCheckedChanged and onPetInfoLoaded keep
                // in step. For any other category, or none, petVariety keeps its previous value.
                switch (String.valueOf(petCategory)) {
                    case "0":
                        petVariety = catBreeds.get(options_1);
                        break;
                    case "1":
                        petVariety = dogBreeds.get(options_1);
                        break;
                    case "2":
                        petVariety = rabbitBreeds.get(options_1);
                        break;
                }
                tvVarietyValue.setText(petVariety);
            }
        }).setTitleText("品种").setContentTextSize(20).setDividerColor(0xffcccccc).setSelectOptions(0)
          .setBgColor(0xffffffff).setTitleBgColor(0xff444444).setTitleColor(0xffcccccc).setCancelColor(0xffffff00).setLineSpacingMultiplier(20.0f).setSubmitColor(0xffffff00)
          .setTextColorCenter(getResources().getColor(R.color.text_color_bar)).setBackgroundId(0x66000000).build();

        // Always takes the cat branch on this call, because initData sets petCategory to "0"
        // before calling initPickers; later changes of list happen in onCheckedChanged and
        // onPetInfoLoaded.
        switch (petCategory) {
            case "0":
                varietyPicker.setPicker(catBreeds);
                break;
            case "1":
                varietyPicker.setPicker(dogBreeds);
                break;
            case "2":
                varietyPicker.setPicker(rabbitBreeds);
                break;
        }


        // Each picker row uses the same one-second throttle, so a quick double tap shows the
        // picker once.
        com.jakewharton.rxbinding2.view.RxView.clicks(rlVariety).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        varietyPicker.show();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(rlSex).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sexPicker.show();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(rlCity).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Taps before the region data is ready are dropped instead of queued, so
                        // the user has to tap again after loading.
                        if (!regionLoaded) {return;}

                        cityPicker.show();
                    }
                });
    }

    private void loadRegionData() {
        // The observable emits no items and only signals completion once buildCityLists has filled
        // the shared lists; a thrown exception goes to onError instead.
        Observable observable = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                buildCityLists();
                e.onComplete();
            }
        });
        io.reactivex.observers.DisposableObserver<Void> observer = new io.reactivex.observers.DisposableObserver<Void>() {
            @Override
            public void onNext(Void s) {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {
                // 处理选择城市、区等View
                cityPicker.setPicker(regions, cityNames, areaNames);
                // Set after setPicker so the click handler never shows a picker without data; if
                // loading failed, onError leaves it false and the city row stays inert.
                regionLoaded = true;
            }
        };

        // The JSON reading and list building run on the io scheduler, while onComplete runs on the
        // main thread, where the picker may safely be touched.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    private void buildCityLists() {
        // Runs on a background thread, so it must not touch views; it only fills regions,
        // cityNames and areaNames for onComplete to hand to the picker.
        String jsonStr = AssetReader.read(this, "province.json");
        // parseRegions returns an empty list, or the regions parsed before the failure, when the
        // JSON cannot be read, so the loops below just build shorter lists.
        regions = parseRegions(jsonStr);

        // 城市
        ArrayList<String> cities;
        // 区县
        ArrayList<String> areas;
        // 所有区县
        ArrayList<ArrayList<String>> areaList;

        // One cities list and one area list are added per region, in the same order, so index r
        // lines up across regions, cityNames and areaNames.
        for (int r = 0, regionSize = regions.size(); r < regionSize; r++) {
            cities = new ArrayList<>();
            areaList = new ArrayList<>();

            for (int c = 0, citySize = regions.get(r).getCityList().size(); c < citySize; c++) {
                cities.add(regions.get(r).getCityList().get(c).getName());

                areas = new ArrayList<>();
                // A city with a null or empty area list gets a single "" entry, so the third
                // picker column always has an index 0 and the city callback can read it.
                if (regions.get(r).getCityList().get(c).getArea() == null ||
                        regions.get(r).getCityList().get(c).getArea().size() == 0) {
                    areas.add("");
                } else {
                    for (int a = 0, areaSize = regions.get(r).getCityList().get(c).getArea().size(); a < areaSize; a++) {
                        areas.add(regions.get(r).getCityList().get(c).getArea().get(a));
                    }
                }
                areaList.add(areas);
            }
            cityNames.add(cities);
            areaNames.add(areaList);
        }
    }

    /**
     * Parses a JSON array of region objects, converting each element to RegionBean with Gson.
     */
    public ArrayList<RegionBean> parseRegions(String json) {
        ArrayList<RegionBean> list = new ArrayList<>();
        try {
            JSONArray provinces = new JSONArray(json);
            RegionBean region;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0, size = provinces.length(); i < size; i++) {
                // optJSONObject returns null for an element that is not an object; the resulting
                // exception ends the loop, and the regions parsed so far are still returned.
                region = gson.fromJson(provinces.optJSONObject(i).toString(), RegionBean.class);
                list.add(region);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The camera writes to photoFile, which must outlive a recreation while the camera is open.
        if (savedInstanceState != null) photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        // Clearing disposes the region observer, so a load that finishes after the screen is gone
        // cannot update the pickers.
        ContextReleaser.release(App.getInstance());
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so dragging or lifting a finger never hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; with no focus or a non-text view it returns false and the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) { return false;}

        // getLocationInWindow gives window coordinates, matching the event coordinates the
        // activity receives, so the two can be compared directly.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // The comparisons are strict, so a touch exactly on an edge counts as outside: with left
        // 100 and width 200, right is 300, and x 300 hides the keyboard while x 150 does not.
        return !(event.getX() > left) || !(event.getX() < right)
                 || !(event.getY() > top) || !(event.getY() < bottom);
    }

    private void hideKeyboard(IBinder token) {
        // A null token, which the caller gets when the view is not attached, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({ R.id.iv_header, R.id.back })
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                showAvatarPicker();
                break;
            case R.id.back:
                // Back closes without setting a result, unlike returnToCaller, so the caller gets
                // no RESULT_OK from this path.
                finish();
                break;
        }
    }

    @Override
    public void backToHomeOrFinish() {
        // Sets RESULT_OK before the base class decides how to leave.
        setResult(RESULT_OK, null);
        super.backToHomeOrFinish();
    }

    @Override
    public void onFinish(boolean showLoading) {
        // The flag decides whether the transparent loading overlay is shown.
        setViewVisible(llAvLoadingTransparent44, showLoading);
    }

    @Override
    public void onMessage(String desc) {
        ToastUtils.show(this, desc);
    }

    @Override
    public void onToast(String petImageUrl) {
        // Kept on the activity as well as being passed on, so the last URL received is stored.
        this.petImageUrl = petImageUrl;

        // Uses the same fields validateAndSubmit checked, with an empty id and "add" for a new
        // pet, or petId and "edit" otherwise; the type string comes back in onErrorDetail.
        if (isNewPet) {
            presenter.createPet("", petImageUrl, etNickname.getText().toString().trim(), selectedCity, petVariety, "add", petCategory, petSex);
        } else {
            presenter.createPet(petId, petImageUrl, etNickname.getText().toString().trim(), selectedCity, petVariety, "edit", petCategory, petSex);
        }
    }

    @Override
    public void onPetInfoLoaded(boolean success, PetInfoResult result) {
        // On success every shared field is overwritten from the server before the views are
        // filled, so values chosen earlier on this screen are lost.
        if (success) {
            petCategory = result.getType();
            petSex = result.getPetsex();
            petVariety = result.getPettype();
            petImageUrl = result.getPetimage();

            // Attached before check() below so the matching breed list is installed, which also
            // resets petVariety; that is why the loaded variety is restored afterwards.
            rgPetCategory.setOnCheckedChangeListener(this);

            // A null or empty image URL becomes "".
            ImageLoader.load(App.getInstance(),
                    new StringBuilder("").append(TextUtils.isEmpty(result.getPetimage()) ? "" : result.getPetimage()).toString(),
                    ivHeader, 1);
            etNickname.setText(TextUtils.isEmpty(result.getPetname()) ? "" : result.getPetname());
            // An empty type, or one outside "0" to "2", leaves no radio button checked and the
            // variety picker on its current list, while petCategory still holds the server's
            // value.
            if (!TextUtils.isEmpty(result.getType())) {
                switch (result.getType()) {
                    case "0":
                        rgPetCategory.check(R.id.rb_pet_cat);
                        varietyPicker.setPicker(catBreeds);
                        break;
                    case "1":
                        rgPetCategory.check(R.id.rb_pet_dog);
                        varietyPicker.setPicker(dogBreeds);
                        break;
                    case "2":
                        rgPetCategory.check(R.id.rb_pet_rabbit);
                        varietyPicker.setPicker(rabbitBreeds);
                        break;
                }
            }
            // checking a category resets the variety to its first breed; keep the loaded one
            petVariety = result.getPettype();
            tvVarietyValue.setVisibility(View.VISIBLE);
            tvVarietyValue.setText(TextUtils.isEmpty(result.getPettype()) ? "" : result.getPettype());
            selectedCity = TextUtils.isEmpty(result.getPetcity()) ? "" : result.getPetcity();
            tvCityValue.setVisibility(View.VISIBLE);
            tvCityValue.setText(selectedCity);

            // Sex values other than 1 or 2 leave the sex text unset; petSex still holds that
            // value, and 0 makes validateAndSubmit ask for a sex.
            if (result.getPetsex() == 1) {
                tvSexValue.setVisibility(View.VISIBLE);
                tvSexValue.setText("公");
            } else if (result.getPetsex() == 2) {
                tvSexValue.setVisibility(View.VISIBLE);
                tvSexValue.setText("母");
            }

            // Subscribed here instead of in initData so that edit mode can submit only after a
            // successful load.
            com.jakewharton.rxbinding2.view.RxView.clicks(btnConfirm).throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (NetworkUtils.isNetworkAvailable(PetSetActivity.this)) {
                                validateAndSubmit();
                            } else {
                                showNetError();
                            }
                        }
                    });
        } else {
            // On failure the confirm button gets no submit handler, so edit mode cannot submit
            // until a load succeeds.
            btnConfirm.setOnClickListener(null);
            ToastUtils.show(this, "萌宠信息刷新失败");
        }
    }

    /**
     * Closes with RESULT_OK, which the delete, create and update success paths share.
     */
    public void returnToCaller() {
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void onPetDeleted(boolean success, String errMsg) {
        // A successful delete closes the screen with RESULT_OK.
        // A server message, when present, replaces the default toast text in both branches.
        if (success) {
            ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "删除成功" : errMsg);
            returnToCaller();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "删除失败" : errMsg);
        }
    }

    /**
     * Any type other than "add" is treated as an edit; a non-empty server message replaces the
     * default text, and only success closes the screen.
     */
    @Override
    public void onErrorDetail(boolean success, String type, String errMsg) {
        if (success) {
            if ("add".equals(type)) {
                ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "创建成功" : errMsg);
            } else {
                ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "修改成功" : errMsg);
            }
            returnToCaller();
        } else {
            if ("add".equals(type)) {
                ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "创建失败" : errMsg);
            } else {
                ToastUtils.show(this, TextUtils.isEmpty(errMsg) ? "修改失败" : errMsg);
            }
        }
    }

    /**
     * Checks run in order (name, category, variety, city, sex, avatar), and the first one that
     * fails shows its toast and stops, so only one problem is reported per tap.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
            ToastUtils.show(this, "请设置萌宠名字");
            return;
        }

        // Can only fail for an edited pet whose loaded type was empty, since the new-pet path
        // always sets a category.
        if (TextUtils.isEmpty(petCategory)) {
            ToastUtils.show(this, "请设置萌宠种类");
            return;
        }

        if (TextUtils.isEmpty(petVariety)) {
            ToastUtils.show(this, "请设置萌宠品种");
            return;
        }

        if (TextUtils.isEmpty(this.selectedCity)) {
            ToastUtils.show(this, "请设置城市信息");
            return;
        }

        // Catches the case where the sex picker was never used and, for an edit, where the server
        // sent no usable sex.
        if (petSex == 0) {
            ToastUtils.show(this, "请设置萌宠性别");
            return;
        }

        // A new pet needs an avatar; an edit without a new crop skips the upload and submits at
        // once with an empty image URL, while an edit with a crop requests an upload for the local
        // path.
        if (isNewPet) {
            if (TextUtils.isEmpty(this.headerPath)) {
                ToastUtils.show(this, "请选择头像");
                return;
            } else {
                presenter.requestUploadToken(this.headerPath);
            }
        } else {
            if (TextUtils.isEmpty(headerPath)) {
                presenter.createPet(petId, "", etNickname.getText().toString().trim(), selectedCity, petVariety, "edit", petCategory, petSex);
            } else {
                presenter.requestUploadToken(this.headerPath);
            }
        }
    }

    /**
     * Each branch switches the variety picker to the chosen category's list and defaults the
     * variety to its first breed, so the picker and petVariety always match the new category. Ids
     * outside the three buttons change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_pet_cat:
                petCategory = "0";
                varietyPicker.setPicker(catBreeds);
                tvVarietyValue.setText(catBreeds.get(0));
                petVariety = catBreeds.get(0);
                break;
            case R.id.rb_pet_dog:
                petCategory = "1";
                varietyPicker.setPicker(dogBreeds);
                tvVarietyValue.setText(dogBreeds.get(0));
                petVariety = dogBreeds.get(0);
                break;
            case R.id.rb_pet_rabbit:
                petCategory = "2";
                varietyPicker.setPicker(rabbitBreeds);
                tvVarietyValue.setText(rabbitBreeds.get(0));
                petVariety = rabbitBreeds.get(0);
                break;
        }
    }

    /**
     * Both dialog choices go through PetSetPermissions, which calls back into the handler methods
     * below.
     */
    private void showAvatarPicker() {
        final ChangeHeaderDialog dialog = new ChangeHeaderDialog();
        dialog.setListener(new ChangeHeaderDialog.Listener() {
            @Override
            public void onCamera() {
                PetSetPermissions.checkCameraPermission(PetSetActivity.this);
            }

            @Override
            public void onPhoto() {
                PetSetPermissions.checkReadStoragePermission(PetSetActivity.this);
            }
        });
        dialog.show(this, null);
    }

    /**
     * Taking a photo needs two permissions in sequence: camera first, then write storage, whose
     * grant handler starts the camera.
     */
    void onCameraPermissionGranted() {
        PetSetPermissions.checkWriteStoragePermission(PetSetActivity.this);
    }

    /**
     * The user's answer in the rationale dialog calls proceed or cancel on the request.
     */
    void showCameraPermissionRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onCameraPermissionDenied() {
        Toast.makeText(PetSetActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onCameraPermissionNeverAskAgain() {
        showSettingsDialog();
    }

    void showWriteStoragePermissionRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onWriteStoragePermissionDenied() {
        Toast.makeText(PetSetActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onWriteStoragePermissionNeverAskAgain() {
        showSettingsDialog();
    }

    void showReadStoragePermissionRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onReadStoragePermissionDenied() {
        Toast.makeText(PetSetActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    void onReadStoragePermissionNeverAskAgain() {
        showSettingsDialog();
    }

    /**
     * Shared by all three permission rationales; proceed continues the pending permission request
     * and cancel abandons it.
     */
    private void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("申请权限")
                .setPositiveButton("允许",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton("拒绝",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.cancel();
                            }
                        })
                .show();
    }

    /**
     * Used when the user has chosen never to be asked again, since the permission can then only be
     * granted from the app's settings screen.
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要开启权限后才能使用")
                .setPositiveButton("去设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is cancelled after the settings screen is launched;
                                // nothing here rechecks the permission on return.
                                startActivity(IntentFactory.getAppSettingsIntent(getPackageName()));
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
         @NonNull int[] grantResults) {
        // Forwards the results to PetSetPermissions, so the matching granted, denied or
        // never-ask handler in this class runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PetSetPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each capture gets a new file named by the current time in milliseconds under an image folder
     * on external storage; photoFile is saved across recreation so the result handler can find it.
     */
    void onWriteStoragePermissionGranted() {
        photoFile = new File(ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the provider declared in the app manifest, or
            // getUriForFile throws.
            Uri uri = HeaderFileProvider.getUriForFile(this, "com.elvozo.mchprog.fileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // Request code 100 sends the camera result to the first branch of onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * Request code 101 marks a gallery pick; the chooser wraps the pick intent so the user can
     * choose an app.
     */
    void onReadStoragePermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(intent, "请选择图片");
        startActivityForResult(wrapperIntent, 101);
    }

    /**
     * Creates the directory when missing and returns the path unchanged, or "" for a null or empty
     * path; whether mkdirs succeeded is not checked.
     */
    private static String ensureDirectory(String where) {
        String result = where;
        if (TextUtils.isEmpty(where)) {
            result = "";
        } else {
            File dir = new File(where);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return result;
    }

    /**
     * Set just before the camera launches and restored in onCreate after recreation; the camera
     * result reads it to start the crop.
     */
    private File photoFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is handled only with RESULT_OK; cancelled camera, gallery or crop
        // results are ignored and leave headerPath as it was.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The camera returns no URI, so the crop gets the file this activity chose
                    // beforehand.
                    startCrop(Uri.fromFile(photoFile));
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's URI in the result data.
                    Uri uri = data.getData();
                    startCrop(uri);
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Only a crop result sets headerPath, so camera and gallery images count
                        // as an avatar only after cropping.
                        headerPath = getPathFromUri(getApplicationContext(), uri);
                        // Shows the cropped image from its file; if the path cannot be resolved,
                        // headerPath is null, no avatar counts as chosen and validation still asks
                        // for one.
                        Bitmap bm = BitmapFactory.decodeFile(headerPath);
                        ivHeader.setImageBitmap(bm);
                    }
                }
                break;
        }
    }

    /**
     * Sends the image to ClipImageActivity under request code 102; a null URI is ignored.
     */
    public void startCrop(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent();
            intent.setClass(this, ClipImageActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Resolves a file path for a URI: null or file schemes use the URI's path, content URIs are
     * looked up through the media DATA column, and any other scheme, a missing row or a missing
     * column returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A URI with no scheme is treated as a bare file path.
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the DATA column is requested, since it holds the file path.
                String[] columns = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // getColumnIndex returns -1 when the provider lacks the column, leaving
                        // path null.
                        if (column > -1) {
                            path = cursor.getString(column);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }
}
