package com.pelvorio.user.auth;

import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.databases.AppDataBases;

import org.junit.Before;

/** A phone on which no account has signed in yet (the database outlives a test, so it is emptied first). */
public abstract class AuthTestBase extends AppTestBase {

    @Before
    public void noSavedAccounts() {
        AppDataBases.getDatabase(context).clearAllTables();
    }
}
