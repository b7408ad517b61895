/*
 * Shows the game course groups in a list. onActivityCreated binds an adapter over a shared list,
 * fills it from the local CourseDao cache, then requests course types from the data server. A
 * successful reply is saved through the DAO and the list is reloaded from the cache, so the screen
 * shows what the cache holds rather than the raw reply. Button clicks inside rows reach onAction,
 * which opens the recognition list for two ids and a category screen for every other id.
 */
package com.brinotia.meng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.quavotia.ai.recognition.RecognitionMainListActivity;
import cn.quavotia.api.QuavotiaCallback;
import cn.quavotia.api.DataInterface;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.model.data.CourseGroup;
import cn.quavotia.model.data.CourseType;
import cn.quavotia.utils.CourseUtils;
import cn.quavotia.utils.RetrofitUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.CourseGroupListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GameFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private CourseGroupListAdapter adapter;

    private CourseDao dao;
    private List<CourseGroup> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields must be set before show and load run, since they read them.
        dao = CourseDao.getInstance(getActivity());
        data = new ArrayList<>();

        // 展示界面
        show();

        // 加载缓存
        load();

        // 更新数据
        query();
    }

    /**
     * Must run before load, because load calls notifyDataSetChanged on the adapter created here.
     */
    public void show() {
        ListView courseList = (ListView)getView().findViewById(R.id.course_list);
        courseList.setOnItemClickListener(this);

        // 创建适配器
        adapter = new CourseGroupListAdapter(getContext(), data, onAction);

        courseList.setAdapter(adapter);
    }

    public void query() {
        // The server is asked for gamemeng18.json, and the reply is parsed as a list of
        // CourseType.
        DataInterface dataInterface = RetrofitUtils.buildDataServer().create(DataInterface.class);
        Call<List<CourseType>> call = dataInterface.getCourseTypes("gamemeng18.json");
        call.enqueue(new QuavotiaCallback<List<CourseType>>() {
            @Override
            public void onSuccess(List<CourseType> courseTypes) {
                // Saving first and then reloading rebuilds the list from the cache, not from the
                // reply itself.
                dao.saveCourseTypes(courseTypes);
                load();
            }
        });

    }

    private void load() {
        // The list is cleared and refilled in place because the adapter holds this same instance;
        // assigning a new list would leave the adapter on the old one.
        data.clear();
        List<CourseGroup> currentData = dao.loadGameGroup();
        data.addAll(currentData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    private View.OnClickListener onAction = (view) -> {
        // Each view passed here must carry an Integer tag; a missing tag fails on unboxing.
        int id = (Integer)view.getTag();
        // Ids 2001 and 2012 both open RecognitionMainListActivity. Any other id goes to
        // CourseUtils.showCategory; for example, a tag of 1005 shows category 1005.
        if (id == 2001) {
            Intent intent = new Intent(getActivity(), RecognitionMainListActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (id == 2012) {
            Intent intent = new Intent(getActivity(), RecognitionMainListActivity.class);
            getActivity().startActivity(intent);
            return;
        }

        CourseUtils.showCategory(getActivity(), id);
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns; the check covers a resume before the adapter
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
