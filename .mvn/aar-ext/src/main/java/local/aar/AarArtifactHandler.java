package local.aar;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.artifact.handler.DefaultArtifactHandler;

/** Type "aar": put on the class path (the resolver hands on the AAR's classes.jar). */
@Named("aar")
@Singleton
public class AarArtifactHandler extends DefaultArtifactHandler {
    public AarArtifactHandler() {
        super("aar");
        setExtension("aar");
        setLanguage("java");
        setAddedToClasspath(true);
    }
}
