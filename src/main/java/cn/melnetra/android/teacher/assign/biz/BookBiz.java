/*
 * Keeps book data in ACache. The book list and the last chosen chapter of each book go in the
 * current teacher's user cache, and chapter contents go in the resource cache keyed by book id.
 * Lookups by id scan the cached lists. fillContentQuestion attaches cached questions to chapter
 * entries and queues a background job whenever any entry lacked one.
 */
package cn.melnetra.android.teacher.assign.biz;

import android.text.TextUtils;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.BookContentQuestion;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.GetContentQuestionJob;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BookBiz {

  /**
   * Stored under "BOOK_LIST" for the current teacher only; getBookList reads the same key back
   * with a Gson type token.
   */
  public static void putBookList(List<Book> data) {
    ACache.getUserCache(
        TeacherApplication.getCurrentTeacher().getId()).put("BOOK_LIST", data);
  }

  public static List<Book> getBookList() {
    ACache userCache = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId());
    return userCache.getList("BOOK_LIST", new TypeToken<List<Book>>() {
    });
  }

  /**
   * Returns the first cached book with this id, or null when no list is cached or no book matches.
   */
  public static Book getBook(int bookId) {
    List<Book> books = getBookList();
    if (books == null) {
      return null;
    }
    for (Book book : books) {
      if (book.getId() == bookId) {
        return book;
      }
    }
    return null;
  }

  public static boolean containsBook(int bookId) {
    Book book = getBook(bookId);
    return book != null;
  }

  /**
   * Same scan over the book's cached contents; null when none are cached or no chapter has the id.
   */
  public static BookContent getBookContent(int bookId, int contentId) {
    List<BookContent> BookContents = getBookContentList(bookId);
    if (BookContents == null) {
      return null;
    }
    for (BookContent bookContent : BookContents) {
      if (bookContent.getId() == contentId) {
        return bookContent;
      }
    }
    return null;
  }

  /**
   * cache
   *
   * @param bookId
   * @param bookContents
   */
  public static void putBookContents(int bookId, List<BookContent> bookContents) {
    // A null or empty list is never written, so an earlier cached list for the book is kept.
    if (bookContents != null && bookContents.size() > 0) {
      ACache.getResourceCache().put(getBookContentKey(bookId), bookContents);
    }
  }

  /**
   * Reads the resource cache, which is not tied to a teacher id, under a key such as
   * "BOOK_CONTENT_7" for book 7.
   */
  public static ArrayList<BookContent> getBookContentList(int bookId) {
    ACache resourceCache = ACache.getResourceCache();
    return resourceCache.getList(getBookContentKey(bookId),
        new TypeToken<ArrayList<BookContent>>() {
        });
  }

  private static String getBookContentKey(int bookId) {
    return "BOOK_CONTENT_" + bookId;
  }

  private static String getBookContentChapterKey(int bookId) {
    return "BOOK_CONTENT_CHAPTER_" + bookId;
  }

  /**
   * 上次选的章节
   *
   * @param bookId
   * @return 选中章节 -1无法选择
   */
  public static int getBookLastChoiceContentId(int bookId) {

    ACache userCache = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId());
    // Written as text by saveBookLastChoiceContentId, for example chapter 12 of book 5 as "12"
    // under "BOOK_CONTENT_CHAPTER_5"; -1 comes back when nothing is stored.
    String asString = userCache.getAsString(getBookContentChapterKey(bookId));
    //保存了
    if (!TextUtils.isEmpty(asString)) {
      return Integer.parseInt(asString);
    }
    return -1;
  }

  public static void saveBookLastChoiceContentId(int bookId, int chapterId) {
    ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
        .put(getBookContentChapterKey(bookId), String.valueOf(chapterId));
  }

  /**
   * 填充题目信息到BookContent
   *
   * @param contentList
   * @return 是否完全填充
   */
  public static boolean fillContentQuestion(int contentId, List<BookContent> contentList) {
    // Gathers every id whose entry had no Question at the start, whether or not the cache can
    // supply it now.
    List<Integer> questionIds = new ArrayList<>();
    boolean fillAll = true;
    for (BookContent content : contentList) {
      if (content.getQuestions() == null || content.getQuestions().size() <= 0) {
        //没有
        continue;
      }
      for (BookContentQuestion contentQuestion : content.getQuestions()) {
        //没有填充
        if (contentQuestion.getQuestion() == null) {
          Question question =
              CacheQuestionHelper.getQuestionFromCacheWithTimeCheck(contentQuestion.getQuestionId());
          if (question != null) {
            contentQuestion.setQuestion(question);
            questionIds.add(contentQuestion.getQuestionId());
          } else {
            fillAll = false;
            questionIds.add(contentQuestion.getQuestionId());
          }
        }
      }
    }
    //有没有填充的题目
    if (questionIds.size() > 0) {
      TeacherApplication.getInstance();
      // Any gathered id queues one GetContentQuestionJob for the whole list and forces false, so
      // true means every entry was already filled. Example: one entry already set and one found in
      // cache give one id, one job and false.
      TeacherApplication.getJobManager()
          .addJobInBackground(new GetContentQuestionJob(contentId, questionIds, contentList));
      fillAll = false;
    }
    return fillAll;
  }
}
