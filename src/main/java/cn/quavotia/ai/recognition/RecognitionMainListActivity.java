/*
 * Looks up two fixed course type ids in the local database and lists the names of those it finds.
 * Tapping a row opens that type through CourseUtils.showCategory.
 */
package cn.quavotia.ai.recognition;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.data.CourseType;
import cn.quavotia.utils.CourseUtils;

import com.brinotia.meng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognition types as the game page stored them; a tap opens that type's courses.
 */
public class RecognitionMainListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Only ids that an earlier save of course types has stored appear in the list; absent ids are
	 * skipped.
	 */
	private static final int[] TYPES = { 2001, 2012 };

	private List<CourseType> types = new ArrayList<CourseType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		for (int id : TYPES) {
			CourseType type = CourseDao.getInstance(this).getCourseType(id);
			// types and names grow together, so a list position indexes types directly. For
			// example, if 2001 is missing, position 0 is 2012.
			if (type != null) {
				types.add(type);
				names.add(type.getName());
			}
		}
		ListView list = (ListView) findViewById(R.id.course_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CourseUtils.showCategory(this, types.get(position).getId());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_recognition_list;
	}

	@Override
	public String getTitleString() {
		return "智能识别";
	}

}
