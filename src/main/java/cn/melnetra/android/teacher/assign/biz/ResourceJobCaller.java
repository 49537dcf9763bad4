/*
 * Queues background jobs on the application's JobManager: one content job per book, the book list
 * job and the catalog job. Each method returns as soon as its jobs are queued.
 */
package cn.melnetra.android.teacher.assign.biz;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.GetBookContentJob;
import cn.melnetra.android.teacher.assign.async.GetBookListJob;
import cn.melnetra.android.teacher.assign.catalog.async.GetCatalogJob;

import com.path.android.jobqueue.JobManager;

import java.util.List;

public class ResourceJobCaller {
  public static void getBookContents(List<Book> data) {
    TeacherApplication.getInstance();
    JobManager jobManager = TeacherApplication.getJobManager();
    // data must not be null; every book, duplicates included, gets its own GetBookContentJob.
    for (Book book : data) {
      //使用缓存
      BookBiz.getBookContentList(book.getId());
      jobManager.addJobInBackground(new GetBookContentJob(book.getId()));
    }
  }

  /**
   * BookListFragment calls this for the first load and for each pull-to-refresh.
   */
  public static void getBookList() {
    TeacherApplication.getInstance();
    JobManager jobManager = TeacherApplication.getJobManager();
    jobManager.addJobInBackground(new GetBookListJob());
  }

  public static void getCatalog() {
    TeacherApplication.getInstance();
    JobManager jobManager = TeacherApplication.getJobManager();
    jobManager.addJobInBackground(new GetCatalogJob());
  }
}
