package priratro.com.mofa.model;

/**
 * Event triggered when countries are done loading
 */
public interface CountriesLoaded {

    /**
     * May fire twice per load, cached copy then network, from the background job.
     */
    void countriesDidLoad();
}
