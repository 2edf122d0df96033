package com.syvoro.tambolabingo.modalClass;

import java.util.List;

/**
 * Gson model of the abusive_Words reply: {"success", "data": {"data": [words]}}.
 */
public class AbusiveWordModel {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
