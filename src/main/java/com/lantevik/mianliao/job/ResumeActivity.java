/*
 * Edits the user's own resume, or shows another person's resume read-only when one is passed in
 * the intent. In edit mode a LoadResumeTask fetches the resume, keeps it unchanged in resume as
 * the baseline and puts a copy in draftResume. The dialogs write choices into the draft, and
 * readInputs copies the text fields in just before saving or leaving. Back compares the draft with
 * the baseline and offers to save or discard. Saving validates the draft and posts it, with any
 * picked photo, through SaveResumeTask, which closes the screen on success.
 */
package com.lantevik.mianliao.job;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CardItemConf;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Option;
import com.lantevik.mianliao.data.Resume;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ResumeActivity extends BaseActivity
        implements DialogInterface.OnClickListener, View.OnClickListener,
        ImagePicker.ImagePickerCallback {

    private ProImageView photoView;
    private EditText nameEdit, phoneEdit, qqEdit, emailEdit, introEdit;
    private CardItemConf genderItem, birthYearItem, categoryItem, typeItem, statusItem;
    private View saveButton;

    /**
     * Each dialog is created on first show and then reused, so its items are fixed from that point
     * on.
     */
    private ChoiceDialog genderDialog, birthYearDialog, categoryDialog, discardDialog;
    /**
     * Created together with the category dialog. saveCategories reads its checked positions, which
     * are indexes into categories.
     */
    private ListView categoryList;

    private FilterManager dictManager;
    /**
     * Category options from filter list 2 with the id-0 entry removed. Positions in the category
     * dialog index this list.
     */
    private List<Option> categories;
    /**
     * resume is the loaded or passed-in baseline and is never edited. draftResume is a copy that
     * takes all edits; it stays null in read-only mode and until a load succeeds.
     */
    private Resume resume, draftResume;
    /**
     * Local path of a newly picked photo, null until one is picked. Its presence alone counts as
     * an unsaved change, and it is the only file sent on save.
     */
    private String photoPath;

    private ImagePicker photoPicker;

    private static final int maxBirthYear;
    /**
     * Choices for the birth-year dialog, newest first; dialog index i maps to birthYears[i].
     */
    private static int[] birthYears = new int[40];

    /**
     * Non-null while a save request runs, so submit can refuse to start a second one.
     */
    private SaveResumeTask saveTask;

    static {
        Calendar calendar = Calendar.getInstance();
        // Computed once, when the class loads. With current year Y, maxBirthYear is Y-15 and the
        // 40 entries run from Y-15 down to Y-54.
        maxBirthYear = calendar.get(Calendar.YEAR) - 15;
        for (int i = 0; i < birthYears.length; i++) {
            birthYears[i] = maxBirthYear - i;
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_resume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoView = (ProImageView) findViewById(R.id.iv_photo);
        nameEdit = (EditText) findViewById(R.id.et_name);
        genderItem = (CardItemConf) findViewById(R.id.cif_gender);
        birthYearItem = (CardItemConf) findViewById(R.id.cif_birth_year);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        emailEdit = (EditText) findViewById(R.id.et_email);
        introEdit = (EditText) findViewById(R.id.et_intro);
        categoryItem = (CardItemConf) findViewById(R.id.cif_category);
        typeItem = (CardItemConf) findViewById(R.id.cif_type);
        statusItem = (CardItemConf) findViewById(R.id.cif_user_status);
        saveButton = findViewById(R.id.btn_save);

        dictManager = FilterManager.getInstance(this);
        photoPicker = new ImagePicker(this, null, ImagePicker.MODE_DEFAULT, this);
        categories = new ArrayList<>();
        // id 0 is left out here, which is also why categoryLabels can treat 0 as "no category".
        for (Option o : dictManager.getFilters(2)) {
            if (o.id != 0)
                categories.add(o);
        }

        // Types keep every option, including id 0, and positions in the type dialog index this
        // list directly.
        types = new ArrayList<>(dictManager.getFilters(3));

        resume = getIntent().getParcelableExtra("Resume");
        // Without a passed resume the user edits their own, and the form stays hidden until
        // LoadResumeTask fills it.
        if (resume == null) {
            getTitleBar().showTitleRes(R.string.rsm_title_mine, null);
            // hide resume view first
            findViewById(R.id.ll_resume).setVisibility(View.GONE);
            new LoadResumeTask().start();
        } else {
            getTitleBar().showTitleText(getString(R.string.rsm_title, resume.realname), null);
            // Read-only mode: every input is disabled, save is hidden and the hints are cleared so
            // empty fields show nothing. draftResume is never set here, so back leaves without a
            // prompt.
            findViewById(R.id.ll_photo).setEnabled(false);
            nameEdit.setEnabled(false);
            genderItem.setEnabled(false);
            birthYearItem.setEnabled(false);
            phoneEdit.setEnabled(false);
            qqEdit.setEnabled(false);
            emailEdit.setEnabled(false);
            introEdit.setEnabled(false);
            categoryItem.setEnabled(false);
            typeItem.setEnabled(false);
            statusItem.setEnabled(false);
            saveButton.setVisibility(View.GONE);
            // hide all hints
            nameEdit.setHint(null);
            phoneEdit.setHint(null);
            qqEdit.setHint(null);
            emailEdit.setHint(null);
            introEdit.setHint(null);

            populateViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results reach the picker, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            photoPicker.handleResult(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The text fields are copied into the draft first, so typed but unsaved text counts in
        // hasChanges.
        readInputs();
        if (hasChanges()) confirmDiscard();
        else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_photo:
                photoPicker.pick();
                break;
            case R.id.cif_gender:
                showGenderDialog();
                break;
            case R.id.cif_birth_year:
                showBirthYearDialog();
                break;
            case R.id.cif_category:
                showCategoryDialog();
                break;
            case R.id.cif_type:
                showTypeDialog();
                break;
            case R.id.cif_user_status:
                showStatusDialog();
                break;
            case R.id.btn_save:
                // submit validates the draft, so the current text must be copied into it first.
                readInputs();
                submit();
                break;
        }
    }

    private String genderLabel(int index) {
        // Index 0 maps to female and any other value to male.
        return getString(index == 0 ? R.string.prof_female : R.string.prof_male);
    }

    private String birthYearLabel(int year) {
        // Year 0 means unset and yields null instead of a label.
        return year == 0 ? null : getString(R.string.reg_start_year_desc, year);
    }

    private String statusLabel(int value) {
        // 0 and 1 map to their own strings, and any other value falls back to status 2's string.
        return value == 0 ? getString(R.string.rsm_user_status_0)
                : (value == 1 ? getString(R.string.rsm_user_status_1)
                : getString(R.string.rsm_user_status_2));
    }

    private String categoryLabels(int... values) {
        // Returns null when there are no values or the first one is 0. Otherwise each known name
        // is added with a leading space: values 3, 5, 0 give " <name of 3> <name of 5>", because 0
        // is not in categories and its empty name is skipped.
        if (values.length == 0 || values[0] == 0) return null;
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String name = categoryName(values[i]);
            if (!TextUtils.isEmpty(name)) ret.append(" ").append(name);
        }
        return ret.toString();
    }

    private String categoryName(int value) {
        for (Option o : categories) {
            if (o.id == value) {
                return o.name;
            }
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog that fired is found by identity. which is the chosen item's index for list
        // dialogs, or a button constant for the category and discard dialogs.
        if (dialog == genderDialog) {
            draftResume.gender = which;
            genderItem.setContent(genderLabel(which));
            // The default avatar follows the gender only while there is no photo, neither newly
            // picked nor already saved.
            if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(draftResume.photo))
                photoView.setImageResource(UserInfo.getDefaultAvatar(which));
        } else if (dialog == birthYearDialog) {
            int year = birthYears[which];
            draftResume.birthYear = year;
            birthYearItem.setContent(birthYearLabel(year));
        } else if (dialog == categoryDialog) {
            // The category dialog does not dismiss itself, so cancel dismisses it here, and OK
            // closes it only if saveCategories accepts the choice.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                saveCategories();
            } else {
                dialog.dismiss();
            }
        } else if (dialog == typeDialog) {
            Option o = types.get(which);
            draftResume.type = o.id;
            typeItem.setContent(o.name);
        } else if (dialog == statusDialog) {
            draftResume.userStatus = which;
            statusItem.setContent(statusLabel(which));
        } else if (dialog == discardDialog) {
            // Save goes through submit, so it can still stop on a validation error or a save
            // already running. Discard closes the screen without saving.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                submit();
            } else {
                finish();
            }
        }
    }

    private void readInputs() {
        // Does nothing before the draft exists, that is in read-only mode or before the load
        // finishes.
        if (draftResume != null) {
            draftResume.realname = nameEdit.getText().toString();
            draftResume.phone = phoneEdit.getText().toString();
            draftResume.qq = qqEdit.getText().toString();
            draftResume.email = emailEdit.getText().toString();
            draftResume.intro = introEdit.getText().toString();
        }
    }

    /**
     * The checks run in the order below and stop at the first failure, which is shown as a toast,
     * so only one problem is reported per attempt. At least one of phone, QQ and email must be
     * given, and each one given must be valid. An invalid phone is reported before QQ or email are
     * checked.
     */
    private boolean validateForm() {
        // 1. real name
        if (!Logger.isValidName(draftResume.realname)) {
            showToast(R.string.rsm_tst_incorrect_real_name);
            return false;
        }
        // 2. birth year
        if (draftResume.birthYear == 0) {
            showToast(R.string.rsm_tst_empty_birth_year);
            return false;
        }
        // 3. contact methods
        if (TextUtils.isEmpty(draftResume.phone)
                && TextUtils.isEmpty(draftResume.qq)
                && TextUtils.isEmpty(draftResume.email)) {
            showToast(R.string.rsm_tst_emtpy_contact_method);
            return false;
        } else if (!TextUtils.isEmpty(draftResume.phone)
                && !Logger.isValidPhone(draftResume.phone)) {
            showToast(R.string.rsm_tst_incorrect_phone);
            return false;
        } else if (!TextUtils.isEmpty(draftResume.qq)
                && !Logger.isValidQq(draftResume.qq)) {
            showToast(R.string.rsm_tst_incorrect_qq);
            return false;
        } else if (!TextUtils.isEmpty(draftResume.email)
                && !Logger.isValidEmail(draftResume.email)) {
            showToast(R.string.rsm_tst_incorrect_email);
            return false;
        }
        // 4. intro
        if (TextUtils.isEmpty(draftResume.intro)) {
            showToast(R.string.rsm_intro_hint);
            return false;
        }
        // 5. category
        if (draftResume.category1 == 0) {
            showToast(R.string.rsm_tst_empty_category);
            return false;
        }

        return true;
    }

    private boolean hasChanges() {
        // True only when both the baseline and the draft exist and either a new photo was picked
        // or the draft no longer matches the baseline.
        return resume != null && draftResume != null &&
                (!TextUtils.isEmpty(photoPath) || !resume.matches(draftResume));
    }

    private void saveCategories() {
        int checkedCount = categoryList.getCheckedItemCount();

        // One to three categories must be checked. Otherwise a toast is shown and the dialog stays
        // open with its checks unchanged.
        if (checkedCount < 1) {
            showToast(R.string.rsm_tst_empty_category);
            return;
        } else if (checkedCount > 3) {
            showToast(R.string.rsm_tst_exceeded_category);
            return;
        }

        // The draft's categories are rebuilt from scratch from the checked positions, in list
        // order.
        draftResume.clearCategories();
        StringBuilder categoryBuilder = new StringBuilder();

        SparseBooleanArray checkedMap = categoryList.getCheckedItemPositions();
        // The sparse array can also hold positions mapped to false after being unchecked, hence
        // the valueAt test.
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.valueAt(i)) {
                Option o = categories.get(checkedMap.keyAt(i));
                draftResume.addCategory(o.id);
                categoryBuilder.append(" ").append(o.name);
            }
        }

        // The label uses the same leading-space format as categoryLabels.
        categoryItem.setContent(categoryBuilder);
        categoryDialog.dismiss();
    }

    private void populateViews() {
        // Reads from the baseline, not the draft; in edit mode it runs before the draft is made.
        // The photo falls back to the default avatar for the gender.
        photoView.loadImage(resume.photo, UserInfo.getDefaultAvatar(resume.gender));
        nameEdit.setText(resume.realname);
        genderItem.setContent(genderLabel(resume.gender));
        birthYearItem.setContent(birthYearLabel(resume.birthYear));
        phoneEdit.setText(resume.phone);
        qqEdit.setText(resume.qq);
        emailEdit.setText(resume.email);
        introEdit.setText(resume.intro);
        categoryItem.setContent(categoryLabels(resume.category1, resume.category2, resume.category3));
        typeItem.setContent(typeName(resume.type));
        statusItem.setContent(statusLabel(resume.userStatus));
    }

    private void submit() {
        // Blocks a second save while one is in flight. saveTask is set in onPreExecute and cleared
        // when the response is handled.
        if (saveTask != null) {
            showToast(R.string.handling_last_task);
        } else if (validateForm()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("realname", draftResume.realname);
            params.put("gender", String.valueOf(draftResume.gender));
            params.put("birth_year", String.valueOf(draftResume.birthYear));
            params.put("phone", draftResume.phone);
            params.put("qq", draftResume.qq);
            params.put("email", draftResume.email);
            params.put("intro", draftResume.intro);
            params.put("category1", String.valueOf(draftResume.category1));
            params.put("category2", String.valueOf(draftResume.category2));
            params.put("category3", String.valueOf(draftResume.category3));
            params.put("type", String.valueOf(draftResume.type));
            params.put("user_status", String.valueOf(draftResume.userStatus));

            HashMap<String, String> files = new HashMap<>();
            // The photo is sent only when one was picked on this screen; otherwise the files map
            // is empty.
            if (photoPath != null) files.put("photo", photoPath);

            new SaveResumeTask(params, files).start();
        }
    }

    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new ChoiceDialog(this);
            genderDialog.setTitle(R.string.please_choose);
            genderDialog.setArrayItems(R.array.reg_choose_gender_menu, this);
        }
        genderDialog.show();
    }

    private void showBirthYearDialog() {
        if (birthYearDialog == null) {
            String[] labels = new String[birthYears.length];
            for (int i = 0; i < birthYears.length; i++) {
                labels[i] = birthYearLabel(birthYears[i]);
            }
            birthYearDialog = new ChoiceDialog(this);
            birthYearDialog.setTitle(R.string.please_choose);
            birthYearDialog.setItems(labels, this)
                    .setNegativeButton(android.R.string.cancel, null);
        }
        birthYearDialog.show();
    }

    private void showCategoryDialog() {
        if (categoryDialog == null) {
            // Built once together with the dialog and reused each time it is shown.
            categoryList = (ListView) inflater.inflate(R.layout.dialog_list_view, null);
            categoryList.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_dialog_checkable, categories));
            categoryList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            categoryDialog = new ChoiceDialog(this);
            categoryDialog.setTitle(R.string.please_choose);
            categoryDialog.setCustomView(categoryList).setAutoDismiss(false)
                    .setNegativeButton(android.R.string.cancel, this)
                    .setPositiveButton(android.R.string.ok, this);
        }
        // The checks are reset from the draft each time the dialog opens, so choices that were
        // cancelled last time do not carry over.
        for (int i = 0; i < categories.size(); i++) {
            categoryList.setItemChecked(i, draftResume.hasCategory(categories.get(i).id));
        }
        categoryDialog.show();
    }

    private String typeName(int type) {
        for (Option o : types) {
            if (o.id == type) return o.name;
        }
        return null;
    }

    private ChoiceDialog typeDialog;
    private List<Option> types;

    private void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new ChoiceDialog(this);
            typeDialog.setTitle(R.string.please_choose);
            typeDialog.setOptionItems(types, this);
        }
        typeDialog.show();
    }

    private ChoiceDialog statusDialog;

    private void showStatusDialog() {
        if (statusDialog == null) {
            statusDialog = new ChoiceDialog(this);
            statusDialog.setTitle(R.string.please_choose);
            statusDialog.setArrayItems(R.array.resume_user_status_choices, this);
        }
        statusDialog.show();
    }

    private void confirmDiscard() {
        if (discardDialog == null) {
            discardDialog = new ChoiceDialog(this);
            discardDialog.setTitle(R.string.prof_change_not_saved);
            discardDialog.setMessage(R.string.ef_change_unsaved)
                    .setNegativeButton(R.string.prof_discard, this)
                    .setPositiveButton(R.string.prof_save, this);
        }
        discardDialog.show();
    }

    @Override
    public void onPhotoPicked(boolean succ, String path, Bitmap bitmap) {
        if (succ) {
            photoPath = path;
            ImageLoader.getInstance().showImage(photoView, path, bitmap);
        } else {
            showToast(R.string.prof_failed_save_picture);
        }
    }

    private class SaveResumeTask extends ApiFormTask {

        public SaveResumeTask(HashMap<String, String> params, HashMap<String, String> files) {
            super(ResumeActivity.this.getApplicationContext(),
                    draftResume.resumeId > 0 ? ApiUrls.RESUME_UPDATE : ApiUrls.RESUME_ADD,
                    params, files);
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
            saveTask = this;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((MsResponse) o);
        }

        protected void handleResponse(MsResponse response) {
            getTitleBar().hideProgress();
            saveTask = null;

            if (MsResponse.isSuccess(response)) {
                // On success the screen closes. On failure it stays open with the draft intact, so
                // the user can try again.
                finish();
            } else {
                String msg = MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.rsm_tst_save_failed, response.code);
                showToast(msg);
            }
        }
    }

    private class LoadResumeTask extends RequestTask {

        public LoadResumeTask() {
            super(ResumeActivity.this.getApplicationContext(), ApiUrls.RESUME_GET);
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((MsResponse) o);
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();

            // Code 1211 is checked before the success test and shows no error toast; in that case
            // the new baseline is built from the current user.
            if (response.code == 1211) {
                // fall back to the signed-in user's info
                resume = Resume.
                        fromUserInfo(UserSession.getInstance(getApplicationContext()).getCurrentUser());
            } else if (MsResponse.isSuccess(response)) {
                resume = Resume.fromJson(response.json.optJSONObject("response"));
                if (resume == null) {
                    showToast(R.string.rsm_tst_load_failed);
                }
            } else {
                String msg = MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.rsm_tst_load_failed, response.code);
                showToast(msg);
            }

            // If no resume was obtained, the form stays hidden and draftResume stays null, so
            // there is nothing to edit.
            if (resume != null) {
                findViewById(R.id.ll_resume).setVisibility(View.VISIBLE);
                populateViews();

                draftResume = resume.copy(); // edits go to a copy
            }
        }
    }

}
