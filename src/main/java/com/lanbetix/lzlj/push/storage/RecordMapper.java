/*
 * forKey ignores its key and returns one shared instance. prepare and finish return their argument
 * as is, so a null model stays null.
 */
package com.lanbetix.lzlj.push.storage;

/**
 * Turns a model into its stored form before PushStore writes it (prepare; null skips the
 * write) and back after a read (finish; null when nothing was found). PushStore stores the
 * models field by field as they are, so one mapper serves every key and hands them through.
 */
public class RecordMapper {
    private static final RecordMapper MAPPER = new RecordMapper();

    public static RecordMapper forKey(String key) {
        return MAPPER;
    }

    public <T> T prepare(T model) {
        return model;
    }

    public <T> T finish(T model) {
        return model;
    }
}
