/*
 * Edits one education entry. Tapping the fields opens a school picker, a major picker, a degree
 * dialog or date pickers. The save button copies the field texts into an
 * EducationalExperienceEntity, hands it to host.schoolController and asks host.userController for
 * a fresh profile. When the arguments carry an entity, the form is filled from it and delete is
 * offered; without arguments a blank entity is made and the delete button is hidden. host is set
 * in onCreateView and every click handler depends on it, so no handler may run before the view has
 * been created.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.EducationalExperienceEntity;
import com.torlalor.entity.SchoolEntity;
import com.torlalor.ui.view.DatePickerDialog;
import com.torlalor.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddEducationExperienceFragment extends BaseFragment {
    @Event(value = R.id.education_school_select)
    private void onAddClick(View view) {
        // SchoolSelectFragment is added over this form rather than replacing it, so this fragment
        // keeps its views and field values while the picker is shown; a new back-stack listener is
        // registered on every click.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_parent, new SchoolSelectFragment());
        ft.addToBackStack("AddEducationExperienceFragment");
        fm.addOnBackStackChangedListener(new SchoolBackStackListener(this, fm));
        fm.saveFragmentInstanceState(this);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost that the transaction may be absent if that state is later restored.
        ft.commitAllowingStateLoss();
    }
    @ViewInject(R.id.education_school)
    TextView schoolView;
    @ViewInject(R.id.education_school_majar)
    TextView majorView;
    @ViewInject(R.id.education_degree)
    TextView degreeView;
    @ViewInject(R.id.education_from_time)
    TextView fromTimeView;
    @ViewInject(R.id.education_to_time)
    TextView toTimeView;
    /**
     * Controller taken from the hosting TorlalorActivity in onCreateView; it is null until then.
     */
    MainController host = null;
    private View rootView;

    private boolean validateForm(){
        if(schoolView.getText()==null){
            Toast.makeText(host.getActivity(),"请选择学校",Toast.LENGTH_SHORT).show();
            schoolView.setCursorVisible(true);
            return false;
        }
        else if(majorView.getText()==null){
            Toast.makeText(host.getActivity(),"请选择院系",Toast.LENGTH_SHORT).show();
            majorView.setCursorVisible(true);
            return false;
        }
        else if(degreeView.getText()==null){
            Toast.makeText(host.getActivity(),"请选择学历",Toast.LENGTH_SHORT).show();
            degreeView.setCursorVisible(true);
            return false;
        }
        else if(fromTimeView.getText()==null){
            Toast.makeText(host.getActivity(),"请选择入学时间",Toast.LENGTH_SHORT).show();
            fromTimeView.setCursorVisible(true);
            return false;
        }else
            return true;

    }

    @Event(value = R.id.education_school_majar)
    private void onSchoolClick(View view) {
        // The major list depends on the chosen school, which travels to MajorSelectFragment as the
        // "schoolEntity" argument, so the picker is not opened until school is set.
        if (school == null) {
            Toast.makeText(host.getActivity(), "请先选择学校", Toast.LENGTH_SHORT).show();
            schoolView.setCursorVisible(true);
            return;
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MajorSelectFragment msf = new MajorSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("schoolEntity", school);
        msf.setArguments(bundle);
        // The tag lets the picker be found again through the fragment manager under
        // "SelectMajorFragment".
        ft.add(R.id.fragment_parent, msf,"SelectMajorFragment");
        ft.addToBackStack("AddEducationExperienceFragment");
        fm.addOnBackStackChangedListener(new MajorBackStackListener(this, fm));
        fm.saveFragmentInstanceState(this);
        ft.commitAllowingStateLoss();
    }

    @Event(value = R.id.education_degree)
    private void onDegreeClick(View view) {
        // DialogChoiceListener gets the same array, so an index reported by the dialog maps back
        // to its label; the negative button has no listener and only dismisses the dialog.
        final String[] items = {"博士", "研究生", "本科", "专科"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(host.getActivity(), R.style.AlertDialogCustom));
        builder.setTitle("请选择学历").setIcon(android.R.drawable.ic_dialog_info)
                .setItems(items, new DialogChoiceListener(this, items))
                .setNegativeButton("确定", null).show();
    }

    @Event(value = R.id.education_from_time)
    private void onFromTimeClick(View view) {
        // The picker starts on the current date taken from the device calendar.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerListener(this),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), false);
        dialog.show();
    }

    @Event(value = R.id.education_to_time)
    private void onToTimeClick(View view) {
        Calendar c = Calendar.getInstance();
        // Same picker as the start date, but it reports to DateSetListener rather than
        // DatePickerListener.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, new DateSetListener(this),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), false);
        dialog.show();
    }
    @Event(value=R.id.img_back)
    private void onBackClick(View view){
        // The null argument is cast so the call resolves to the Fragment overload of popFragment.
        host.popFragment((Fragment) null);
    }
    @Event(value=R.id.add_btn_confirm)
    private void onSaveClick(View view) {
        // Fields are checked in the order school, major, degree, start time; the first empty one
        // shows a toast and nothing is saved. The end time is not checked, so an entry can be
        // saved without it.
        if("".equals(schoolView.getText())){
            Toast.makeText(getActivity(),"请选择学校！",Toast.LENGTH_SHORT).show();
        }
        else if("".equals(majorView.getText())){
            Toast.makeText(getActivity(),"请选择相关！",Toast.LENGTH_SHORT).show();
        }
        else if("".equals(degreeView.getText())){
            Toast.makeText(getActivity(),"请选择学历！",Toast.LENGTH_SHORT).show();
        }
        else if("".equals(fromTimeView.getText())){
            Toast.makeText(getActivity(),"请选择开始！",Toast.LENGTH_SHORT).show();
        }
            else {
            // Reusing the entity loaded in onResume keeps its id and any other loaded fields; only
            // the fields set below are overwritten.
            if (entity == null)
                entity = new EducationalExperienceEntity();
            entity.setSchool((String) schoolView.getText());
            entity.setMajor((String) majorView.getText());
            entity.setDegree((String) degreeView.getText());
            // Dates are read back with the same yyyyMMdd pattern that onResume writes, so a loaded
            // date survives an unchanged save.
            Date beginDate = DateUtils.parseDate((String) fromTimeView.getText(),
                    "yyyyMMdd");
            Date endDate = DateUtils
                    .parseDate((String) toTimeView.getText(), "yyyyMMdd");
            entity.setStartTime(beginDate);
            entity.setEndTime(endDate);
            entity.setUid(host.getCurrentUserId());
            host.schoolController.saveEducation(entity);

            // The education rows are asked again after the save, and then the form is popped.
            host.userController.sendProfileRequest();
            onBackClick(view);
        }


    }
    /**
     * Assigned nowhere in this class; onSchoolClick refuses to open the major picker while it is
     * null.
     */
    SchoolEntity school = null;
    private EducationalExperienceEntity entity;

    @Event(value= R.id.edu_del)
    private void onDeleteClick(View view){
        // Uses the id of the entity loaded from the arguments; when there are no arguments the
        // button is made invisible, so it takes no clicks for a new blank entity.
        host.schoolController.requestDeleteEducation(entity.getId());
        host.userController.sendProfileRequest();
        onBackClick(view);

    }
    @ViewInject(R.id.edu_del)
    private View deleteButton;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_add_educational_experience,
                container, false);
        // Binds the @ViewInject fields and @Event handlers to views inside rootView; the fields
        // stay null until this runs.
        x.view().inject(this, rootView);
        host = ((TorlalorActivity) getActivity()).getController();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The school controller is given the current root view on every resume.
        host.schoolController.setView(rootView);
        if (getArguments() != null) {
            // Edit mode: every call to onResume re-reads the entity from the arguments and refills
            // the fields from it, replacing whatever is on screen.
            entity = (EducationalExperienceEntity) getArguments().getSerializable("educationalExperienceEntity");
            TextView myedu_school = (TextView) rootView
                    .findViewById(R.id.education_school);
            TextView myedu_school_majar = (TextView) rootView
                    .findViewById(R.id.education_school_majar);
            TextView myedu_degree = (TextView) rootView
                    .findViewById(R.id.education_degree);
            TextView fromtime = (TextView) rootView
                    .findViewById(R.id.education_from_time);
            TextView totime = (TextView) rootView
                    .findViewById(R.id.education_to_time);
            myedu_school.setText(entity.getSchool());
            myedu_school_majar.setText(entity.getMajor());
            myedu_degree.setText(entity.getDegree());
            Date bdate = entity.getStartTime();
            Date edate = entity.getEndTime();
            // Dates are shown as eight digits, year then month then day, matching what onSaveClick
            // parses; a null date leaves the field as it was.
            if (bdate != null)
                fromtime.setText(new SimpleDateFormat("yyyyMMdd").format(bdate));
            if (edate != null)
                totime.setText(new SimpleDateFormat("yyyyMMdd").format(edate));
        }else {
            if(entity==null)
                entity = new EducationalExperienceEntity();
            // INVISIBLE hides the delete button but keeps its space in the layout.
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

}
