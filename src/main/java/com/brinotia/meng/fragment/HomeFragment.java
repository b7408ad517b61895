/*
 * Shows study course types in a grid and loads the cache first. The adapter is bound, the list is
 * filled from CourseDao.loadStudy, and catmeng8.json is then fetched from the data server. The
 * reply is stored through the DAO and the grid is reloaded from the cache. A failed request leaves
 * the cached items on screen. Tapping a cell opens that course type's category.
 */
package com.brinotia.meng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.quavotia.api.DataInterface;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.model.data.CourseType;
import cn.quavotia.utils.CourseUtils;
import cn.quavotia.utils.RetrofitUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.CourseTypeListItemAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private CourseTypeListItemAdapter adapter;

    private CourseDao dao;
    private List<CourseType> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
     * Runs before load, which notifies this adapter.
     */
    public void show() {
        GridView courseList = (GridView)getView().findViewById(R.id.course_list);
        courseList.setOnItemClickListener(this);

        // 创建适配器
        adapter = new CourseTypeListItemAdapter(getActivity(), data);

        courseList.setAdapter(adapter);
    }

    public void query() {
        DataInterface dataInterface = RetrofitUtils.buildDataServer().create(DataInterface.class);
        Call<List<CourseType>> call = dataInterface.getCourseTypes("catmeng8.json");
        call.enqueue(new Callback<List<CourseType>>() {
            @Override
            public void onResponse(Call<List<CourseType>> call, Response<List<CourseType>> response) {
                // In Retrofit, any HTTP response lands here whatever its status code; only network
                // or parsing errors go to onFailure.
                List<CourseType> courseTypes = response.body();
                dao.saveCourseTypes(courseTypes);
                load();
            }

            @Override
            public void onFailure(Call<List<CourseType>> call, Throwable t) {

            }
        });
    }

    private void load() {
        // Cleared and refilled in place, since the adapter keeps a reference to this list.
        data.clear();

        // 加载数据
        List<CourseType> currentData = dao.loadStudy();
        data.addAll(currentData);

        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid has no header, so the position indexes data directly.
        CourseType category = data.get(i);
        CourseUtils.showCategory(getActivity(), category.getId());

    }

}
