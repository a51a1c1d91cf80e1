/*
 * Runs the parse tasks on fixed HTML with hand-made rules and checks what they pass to their
 * callback. It covers doulists whose ids come from their links, with mobile links and covers
 * filled from a {id} template; a detail page without an intro; and an unclosed XPath with which
 * every task fails and returns no items. Each task is executed, and the test waits until the
 * callback has set success.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.bean.DouListDetailParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.data.sql.WebSourcePrevueData;

/**
 * Douban list pages and prevue pages parsed by their tasks, as their presenters start them on a
 * fetched page: the branches that DouListFragmentTest and PrevueActivityTest do not take (ids
 * from links, the intro placeholder, malformed list rules).
 */
@RunWith(RobolectricTestRunner.class)
public class ListPageTasksTest {
    /**
     * success is null while a task runs; done sets it after items and intro, so the wait ends only
     * once all three are set.
     */
    private Boolean success;
    private List<?> items;
    private String intro;

    /**
     * Resetting success before execute keeps the previous task's result from ending the wait
     * early.
     */
    private void run(AsyncTask<Void, Void, ?> task) throws Exception {
        success = null;
        task.execute();
        PageParseTaskTest.waitFor(() -> success != null);
    }

    private void done(boolean success, List<?> items, String intro) {
        this.items = items;
        this.intro = intro;
        this.success = success;
    }

    @Test
    public void doulistsWithoutAnIdRuleTakeTheIdFromTheirLink() throws Exception {
        WebSourceDouListData rules = new WebSourceDouListData();
        rules.setRuleDouList("//div");
        rules.setRuleDouListTitle("//a/text()");
        rules.setRuleDouListLink("//a/@href");
        rules.setRuleDouListCover("http://img.test/{id}.jpg");
        run(new DoulistParseTask("<div><a href='https://www.douban.com/doulist/11/'>高分科幻</a></div>"
                + "<div><a href='https://www.douban.com/doulist/12/'>经典港片</a></div>", rules, this::done));
        List<String> lists = new ArrayList<>();
        for (Object item : items) {
            DouListData list = (DouListData) item;
            lists.add(list.getTitle() + "|" + list.getDoubanId() + "|" + list.getLinkMobile() + "|" + list.getCover());
        }
        // The mobile link is the link with www replaced by m.
        assertEquals("[高分科幻|11|https://m.douban.com/doulist/11/|http://img.test/11.jpg, "
                + "经典港片|12|https://m.douban.com/doulist/12/|http://img.test/12.jpg]", lists.toString());
    }

    @Test
    public void aListWithoutIntroKeepsThePlaceholderAndItsMoviesTheirBareIds() throws Exception {
        WebSourceDouListData rules = new WebSourceDouListData();
        rules.setRuleDouDetaiDesc("//p/text()");
        rules.setRuleDouDetailList("//li");
        rules.setRuleMovieTitle("//a/text()");
        rules.setRuleMovieId("//a/@href");
        rules.setRuleMovieLink("//a/@href");
        rules.setRuleMovieLinkPrefix("https://m.douban.com");
        run(new MovieListLoader("<ul><li><a href='/movie/subject/1889243/'>星际穿越</a></li>"
                + "<li><a href='/movie/subject/3541415/'>盗梦空间</a></li></ul>", rules, this::done));
        // The page has no p element, so the intro rule finds nothing and the placeholder stays.
        assertEquals("暂无简介", intro);
        DouListDetailParcel second = (DouListDetailParcel) items.get(1);
        assertEquals(2, items.size());
        // The id rule reads the whole href /movie/subject/3541415/ yet yields the bare number,
        // while the link is that href with the prefix put in front.
        assertEquals("3541415", second.getMovieId());
        assertEquals("https://m.douban.com/movie/subject/3541415/", second.getMovieLink());
    }

    @Test
    public void aMalformedListRuleFailsEachParse() throws Exception {
        String page = "<ul><li><a href='/1'>一</a></li><li><a href='/2'>二</a></li></ul>";
        WebSourcePrevueData prevues = new WebSourcePrevueData();
        // //li[ is an unclosed XPath predicate, and each of the four tasks must report failure
        // with an empty list.
        prevues.setRuleList("//li[");
        prevues.setRuleListTitle("//a/text()");
        prevues.setRuleDetailList("//li[");
        prevues.setRuleDetailListTitle("//a/text()");
        WebSourceDouListData lists = new WebSourceDouListData();
        lists.setRuleDouList("//li[");
        lists.setRuleDouListTitle("//a/text()");
        lists.setRuleDouDetailList("//li[");
        lists.setRuleMovieTitle("//a/text()");
        for (AsyncTask<Void, Void, ?> task : new AsyncTask[]{
                new RuleSearchTask(page, prevues, this::done),
                new PrevueParseTask(page, prevues, this::done),
                new DoulistParseTask(page, lists, this::done),
                new MovieListLoader(page, lists, this::done)}) {
            run(task);
            // The class name is the assert message, so a failure names the task that did not fail.
            assertFalse(task.getClass().getSimpleName(), success);
            assertTrue(items.isEmpty());
        }
    }
}
