/*
 * Shows articles for the logged-in child's age in whole months and keeps them in step with the
 * server. onCreate builds the DAO, fills the data list from local storage, binds it to the list
 * view and starts loadArticleList. On a worker thread, loadArticleList downloads an article XML
 * list, parses it and upserts each article through the DAO, then posts message 99. The handler
 * runs on the main thread, re-reads the month's articles from the DAO into the same list and
 * notifies the adapter. Tapping a row opens ShowArticleActivity with an address built from that
 * article's link.
 */
package com.brinotia.meng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.FindListAdapter;
import com.brinotia.meng.db.dao.ArticleDao;
import com.brinotia.meng.model.Article;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.MengUtils;
import com.brinotia.meng.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FindActivity extends BaseActivity implements ListView.OnItemClickListener {

    /**
     * Holds the rows the list shows. It is replaced once in onCreate, and after that it is only
     * refilled in place by the handler.
     */
    private List<Article> data = new ArrayList<Article>();

    private FindListAdapter adapter;

    /**
     * Created in onCreate before any other use, so getArticle and the worker thread must not run
     * before that point.
     */
    private ArticleDao dao;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread. This lets the download thread hand off list and adapter changes safely.
     */
    public Handler hd = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // article list was refreshed from the server
                case 99: {
                    // Guards against a null list before the in-place refill.
                    if (data == null) {
                        data = new ArrayList<Article>();
                    }
                    // Clears and refills the existing list object rather than reassigning the
                    // field, so the list given to the adapter in onCreate stays the one that
                    // changes.
                    data.clear();
                    data.addAll(getArticle());
                    Log.d("Alex", "refresh data size=" + data.size());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        ;
    };

    @Override
    public int getLayoutId() {
        return R.layout.tab_find;
    }

    @Override
    public String getTitleString() {
        return getResources().getString(R.string.icon_find);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = new ArticleDao(this);
        data = getArticle();
        adapter = new FindListAdapter(this, data);
        ListView lvLesson = (ListView) findViewById(R.id.course_list);
        lvLesson.setAdapter(adapter);
        lvLesson.setOnItemClickListener(this);
        lvLesson.setVisibility(View.VISIBLE);

        loadArticleList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data directly. Refreshes only change data on the main thread, which
        // is also the thread that delivers clicks.
        Article article = data.get(position);
        Intent intent = new Intent(FindActivity.this, ShowArticleActivity.class);
        Bundle bundle = new Bundle();
        Log.e("Meng", "open url:" + article.getLink());
        // ShowArticleActivity reads the full address under the key "url". The article link is
        // appended to a fixed site base.
        bundle.putString("url", "http://www.earlylearning.example/" + article.getLink());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void loadArticleList() {
        Log.i("Alex", "Start to load article list!");
        // Without a network it only shows a toast, and the list keeps the locally cached articles.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
        } else {
            Thread t = new Thread() {

                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        Log.d("Alex", "Start to refresh article form " + Constant.conf.getArticleUrl());
                        // The birth query parameter uses Constant.URL_FORMAT, so LOGIN_USER and
                        // its birthday must be set before this runs.
                        URL url = new URL(Constant.conf.getArticleUrl()
                                + "?birth="
                                + Constant.URL_FORMAT.format(Constant.LOGIN_USER.getBirthDay()));
                        connection = (HttpURLConnection) url.openConnection();
                        // The connect attempt waits at most 5 s and each read at most 30 s. A
                        // timeout surfaces as an IOException, which the catch below handles.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(30000);
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream is = connection.getInputStream();
                        List<Article> serverData = XmlUtils.readArticleListXml(is);
                        is.close();
                        // A null or empty parse result saves nothing, but message 99 is still
                        // sent, so the list is re-read from the DAO either way.
                        if (serverData != null && serverData.size() > 0) {
                            Log.d("Alex", "found articles:" + serverData.size());
                            for (Article article : serverData) {
                                dao.saveOrUpdate(article);
                            }
                        }
                        // Only reached on success. If an exception occurs, the error is logged and
                        // no message is sent, so the list stays as it was.
                        hd.sendEmptyMessage(99);
                    } catch (MalformedURLException e) {
                        Log.e(StudyActivity.class.getName(), e.getMessage() + "");
                    } catch (IOException e) {
                        Log.e(StudyActivity.class.getName(), e.getMessage() + "");
                    } finally {
                        // The connection is null if building the URL threw, so it is disconnected
                        // only when it was actually opened.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            };
            t.start();
        }
    }

    public List<Article> getArticle() {
        // Looks up articles by the child's age in whole months from the birthday. Both onCreate
        // and the refresh handler use this query.
        return dao.getArticleByMonth(MengUtils.getWholeMonth(Constant.LOGIN_USER.getBirthDay()));
    }
}
