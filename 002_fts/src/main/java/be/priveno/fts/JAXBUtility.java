/*
 * Loads and saves FTS models as XML through one JAXBContext built from the package of Fts.
 * Unmarshalling uses a custom object factory, so every state comes back as an AcceptingState. Both
 * directions share one validation handler that logs the first event and aborts.
 */
package be.priveno.fts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * One JAXBContext, built from this package, is shared by all marshalling and unmarshalling of
 * FTS.
 */
public class JAXBUtility {

    private static final Logger logger = LoggerFactory.getLogger(JAXBUtility.class);

    /** Singleton instance. */
    private static JAXBUtility instance;

    private JAXBContext context;

    /**
     * Lazily built on first call without locking; if the constructor throws, instance stays null
     * and the next call tries again.
     */
    public static JAXBUtility getInstance() throws JAXBException {
        return (instance == null) ? (instance = new JAXBUtility()) : instance;
    }

    private JAXBUtility() throws JAXBException {
        // newInstance with a context path needs an ObjectFactory or jaxb.index in that package to
        // find the model classes.
        context = JAXBContext.newInstance(Fts.class.getPackage().getName());
    }

    /**
     * Logs each validation event and stops at the first one, which surfaces as a JAXBException.
     */
    private static final ValidationEventHandler STOP_ON_EVENT = new ValidationEventHandler() {
        @Override
        public boolean handleEvent(ValidationEvent event) {
            logger.error("JAXB event handler says: {} (Exception: {})",
                    event.getMessage(), event.getLinkedException());
            // Returning false makes JAXB abort the current marshal or unmarshal.
            return false;
        }
    };

    public void marshal(Fts model, OutputStream out) throws JAXBException {
        Marshaller marshaller = context.createMarshaller();
        // Indented output, so the written XML can be read and compared as text.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.setEventHandler(STOP_ON_EVENT);
        marshaller.marshal(model, out);
    }

    public Fts unmarshal(File fIn) throws JAXBException, FileNotFoundException {
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // Unmarshalled states are AcceptingStates, through the custom factory.
        try {
            // The property name differs between the standalone JAXB runtime and the copy inside
            // the JDK. If neither is known, the second PropertyException, itself a JAXBException,
            // leaves the method.
            unmarshaller.setProperty("com.sun.xml.bind.ObjectFactory", new EnrichedObjectFactory());
        } catch (PropertyException ex) {
            unmarshaller.setProperty("com.sun.xml.internal.bind.ObjectFactory", new EnrichedObjectFactory());
        }
        unmarshaller.setEventHandler(STOP_ON_EVENT);
        // Parse with external entities disabled
        XMLReader reader;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness is needed for JAXB to match elements by namespace.
            spf.setNamespaceAware(true);
            // A parser that does not recognise one of these features throws here, and that failure
            // is rethrown as a JAXBException.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader = spf.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException | SAXException e) {
            throw new JAXBException(e);
        }
        // A missing file fails here with FileNotFoundException, before any parsing.
        InputStream input = new FileInputStream(fIn);
        return (Fts) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(input)));
    }

}
