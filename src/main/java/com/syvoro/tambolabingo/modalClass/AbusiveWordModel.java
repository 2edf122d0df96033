package com.syvoro.tambolabingo.modalClass;

/**
 * Gson model of the abusive_Words reply: {"success", "data": {"data": "word,word,..."}}; PrivateGame's checkWord
 * splits the stored text at the commas.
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
        private String data;

        public String getData() {
            return data;
        }
    }
}
