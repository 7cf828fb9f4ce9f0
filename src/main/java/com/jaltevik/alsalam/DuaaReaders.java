package com.jaltevik.alsalam;

/**
 * The readers a supplication can be heard from. Main_List keeps a field of this type; the choice
 * itself lives in Main_List.ReaderNum.
 */
public class DuaaReaders {
}
