/*
 * Checks getPagingCF on one row of 25 columns in test_columns, written once for the class. Each
 * test asks for a page and compares the page numbers, the page's first key and its keys with
 * expected values. The calls pass currentPage, itemPerPage, pageSize, start and end names,
 * reversed and numOfItems in that order. The helpers keys() and assertPages() are also used by
 * SuperColumnTest.
 */
package com.garnonex.hector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garnonex.entity.Paging;

public class PagingTest {
    private static final String CF = "test_columns";
    private static final String ROW = "paging";
    /**
     * Row used only by this class in the shared test_columns family.
     */
    private static HectorWrapper hector;

    @BeforeClass
    public static void connect() throws Exception {
        hector = EmbeddedCassandra.testKeyspace();
        // 25 columns p00000 to p00024: five pages of five.
        hector.addHColumnsToCF(CF, ROW, ColumnFamilyTest.columns("p", 25));
    }

    /**
     * Expected keys of a page: keys(5, 5) gives p00005 to p00009.
     */
    static List<String> keys(int first, int count) {
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            keys[i] = String.format("p%05d", first + i);
        }
        return Arrays.asList(keys);
    }

    /**
     * Checks the page numbers and first key; the page contents are checked by each caller.
     */
    static void assertPages(Paging paging, int totalPage, int currentPage, int startPage, int endPage, String startKey) {
        assertEquals(totalPage, paging.getTotalPage());
        assertEquals(currentPage, paging.getCurrentPage());
        assertEquals(startPage, paging.getStartPage());
        assertEquals(endPage, paging.getEndPage());
        assertEquals(startKey, paging.getStartKey());
    }

    @Test
    public void forwardPage() {
        // pageSize 3 scans three pages, so the page list shows 1 to 3.
        Paging paging = hector.getPagingCF(CF, ROW, 2, 5, 3, "", "", false, 1000);
        // Page 2 of five items begins at item 5, so its first key is p00005.
        assertPages(paging, 3, 2, 1, 3, "p00005");
        assertEquals(keys(5, 5), paging.getDataKeys());
        assertEquals(5, paging.getItemPerPage());
        assertEquals(3, paging.getPageSize());
    }

    @Test
    public void reversedPage() {
        Paging paging = hector.getPagingCF(CF, ROW, 2, 5, 3, "", "", true, 1000);
        // Pages count from the end: page 1 is p00024 down to p00020 and page 2 begins at p00019,
        // yet the keys come back ascending.
        assertPages(paging, 3, 2, 1, 3, "p00019");
        assertEquals(keys(15, 5), paging.getDataKeys());
    }

    @Test
    public void pagePastTheEndShowsTheLastPage() {
        Paging paging = hector.getPagingCF(CF, ROW, 10, 5, 3, "", "", false, 1000);
        // Page 10 does not exist, so the last page, 5, is shown with the list ending there: 3 to
        // 5.
        assertPages(paging, 5, 5, 3, 5, "p00020");
        assertEquals(keys(20, 5), paging.getDataKeys());
    }

    @Test
    public void pageFromLaterSlice() {
        // numOfItems 10 reads two pages a slice, so page 3 comes from the second slice.
        Paging paging = hector.getPagingCF(CF, ROW, 3, 5, 3, "", "", false, 10);
        // Unlike a read where one slice holds everything, totalPage is 4 and the list shifts to 2
        // to 4.
        assertPages(paging, 4, 3, 2, 4, "p00010");
        assertEquals(keys(10, 5), paging.getDataKeys());
    }

    @Test
    public void emptyRowHasNoPaging() {
        // A row with no columns yields null, not an empty Paging.
        assertNull(hector.getPagingCF(CF, "no-such-row", 1, 5, 3, "", "", false, 1000));
    }

    @Test
    public void pageAskedForWithPaging() {
        Paging request = new Paging();
        request.setCurrentPage(4);
        request.setItemPerPage(5);
        request.setPageSize(3);
        // Only the page numbers are set on the request; start and end keys are left null.
        Paging paging = hector.getPagingCF(CF, ROW, false, request);
        assertPages(paging, 5, 4, 3, 5, "p00015");
        assertEquals(keys(15, 5), paging.getDataKeys());
    }
}
