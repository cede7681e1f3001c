/*
 * A plain holder for a profile response: two strings, six paging integers, a paging flag and a
 * list of UserBlogGtSt. Every field starts at Java's default, null, 0 or false, until its setter
 * runs. Nothing here checks that the paging values agree with each other or with the size of the
 * list, so callers that page through blogs must rely on the values as they were set.
 */
package settergettergita;

import java.util.ArrayList;

/**
 * A user profile from the blog API: name, avatar URL, the paging values and one page of blogs.
 */
public class UserBlogProfileGtSt {
    private String userName, userAvatar;
    /**
     * take is written through setTake only; the class offers no getter for it, so its value can't
     * be read back through this type.
     */
    private int skip, take, totalCount, currentPage, itemsPerPage, totalPagesCount;
    /**
     * Read through getIsNeedPaging and written through setIsNeedPaging; false until set.
     */
    private boolean isNeedPaging;
    /**
     * getUserBlogGtSts returns this list itself, not a copy, and it is null until setUserBlogGtSts
     * runs, so callers must check it before iterating.
     */
    private ArrayList<UserBlogGtSt> userBlogGtSts;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setTake(int take) {
        this.take = take;
    }

    public boolean getIsNeedPaging() {
        return isNeedPaging;
    }

    public void setIsNeedPaging(boolean isNeedPaging) {
        this.isNeedPaging = isNeedPaging;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public int getTotalPagesCount() {
        return totalPagesCount;
    }

    public void setTotalPagesCount(int totalPagesCount) {
        this.totalPagesCount = totalPagesCount;
    }

    public ArrayList<UserBlogGtSt> getUserBlogGtSts() {
        return userBlogGtSts;
    }

    public void setUserBlogGtSts(ArrayList<UserBlogGtSt> userBlogGtSts) {
        this.userBlogGtSts = userBlogGtSts;
    }
}
