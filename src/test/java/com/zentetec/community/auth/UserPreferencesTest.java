package com.zentetec.community.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zentetec.community.AppTestBase;
import com.zentetec.community.network.api.model.Board;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class UserPreferencesTest extends AppTestBase {

    @Test
    public void boardsAreKeptAsAListInTabOrder() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(UserPreferences.instance().getBoards(app).isEmpty());

        UserPreferences.instance().setBoards(app, new ArrayList<>(Arrays.asList(board(4, "News", false), board(1, "Free talk", true))));
        ArrayList<Board> boards = UserPreferences.instance().getBoards(app);
        assertEquals("[" + board(4, "News", false) + ", " + board(1, "Free talk", true) + "]", boards.toString());
    }

    private static Board board(long id, String name, boolean writable) {
        Board board = new Board();
        board.id = id;
        board.name = name;
        board.writable = writable;
        return board;
    }
}
