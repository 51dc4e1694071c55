/*
 * Plain model of a character file. Gson maps by field name, so renaming gender or parameters
 * breaks both reading and writing saved character files.
 */
package com.telmetia.boomoji.home.userjson;

import java.util.List;

/**
 * A character file (Character.json, temp.json, male/female.json) as Gson reads and writes it: the
 * gender and one parameter per feature type.
 */
public class Jsonclass {
    private String gender;
    /**
     * Null when the JSON has no parameters key.
     */
    private List<Jsonparameter> parameters;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<Jsonparameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Jsonparameter> parameters) {
        this.parameters = parameters;
    }
}
