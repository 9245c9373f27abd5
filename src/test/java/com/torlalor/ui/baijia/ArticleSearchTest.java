/*
 * Tests column search from the column list's search bar. Queued 220/10 replies answer each typed
 * query, and the test checks the sent arguments and whether the result list or the hot searches
 * are shown. Three queries in a row cover found results, an empty result, and a result that is
 * then opened as an article page.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching the columns' articles by author or title (220/10) from the column list's
 * search bar, opening a result; a search that finds nothing shows the hot searches instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Article JSON whose version equals its id, always by author uid 9.
     */
    static String article(long id, String title) {
        return "{\"id\":" + id + ",\"version\":" + id + ",\"uid\":9,\"title\":\"" + title + "\",\"simpleContent\":\"About " + title
                + "\",\"commentNum\":2,\"createTime\":1500000000000,\"authorEntity\":{\"uid\":9,\"nickName\":\"Wang\"}}";
    }

    @Test
    public void searchArticlesAndOpenOne() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(220, 2, "0", JSON.parseArray("[" + article(31, "Campus food") + "]"));
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_zhuanlan);
        app.until("the columns", () -> app.rowTexts(R.id.zhuanlan_list).contains("Campus food"));
        app.click(R.id.campuscircle_hot_tag_search);
        app.until("the search page", () -> app.fragment("SearchArticleFragment") != null);

        app.server.reply(220, 10, "0", JSON.parseArray("[" + article(41, "Wang on exams") + "," + article(42, "Exam tips") + "]"));
        app.type(R.id.search_article, "exam ");
        // The typed "exam " is sent trimmed, followed by the user's uid 7.
        assertEquals("[\"exam\",\"7\"]", app.request(220, 10).getString("args"));
        app.until("the articles found", () -> app.rowTexts(R.id.article_result_list).contains("Wang on exams")
                && app.rowTexts(R.id.article_result_list).contains("Exam tips"));
        assertTrue(app.view(R.id.article_result_list).isShown());

        app.server.reply(220, 10, "0", new JSONArray());
        app.type(R.id.search_article, "nothing like it");
        // Requires a second 220/10 request before the views are checked, so the empty reply is
        // known to have been used.
        app.request(220, 10, 2);
        // An empty array hides the result list and shows the hot searches.
        app.until("the hot searches instead", () -> app.view(R.id.hot_search).getVisibility() == View.VISIBLE
                && app.view(R.id.article_result_list).getVisibility() == View.GONE);

        app.server.reply(220, 10, "0", JSON.parseArray("[" + article(41, "Wang on exams") + "]"));
        app.type(R.id.search_article, "wang");
        app.until("the article found", () -> app.view(R.id.article_result_list).getVisibility() == View.VISIBLE);
        app.clickRow(R.id.article_result_list, 0);
        app.until("the article's page", () -> app.fragment("ArticleDetailFragment") != null);
        // The opened page's url argument names the tapped result's id 41.
        assertTrue(app.fragment("ArticleDetailFragment").getArguments().getString("url").contains("id=41"));
    }
}
