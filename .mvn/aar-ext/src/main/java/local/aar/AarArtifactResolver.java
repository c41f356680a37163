/*
 * Wraps the built-in DefaultArtifactResolver and takes the "default" name with a higher priority,
 * so requests reach this class first. Each request goes through resolveOne. An aar request is
 * resolved and then unpacked. A jar request without a classifier that fails is tried again as an
 * aar. unpacked builds a new result for the original request whose file is the classes.jar that
 * unpack returns. unpack extracts into a temporary directory beside the AAR and moves it into
 * place, and a ".done" marker shows that an unpack finished.
 */
package local.aar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.impl.ArtifactResolver;
import org.eclipse.aether.internal.impl.DefaultArtifactResolver;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.sisu.Priority;

/**
 * Android libraries for plain Maven: a requested .jar that the repository only has as .aar resolves to that
 * AAR, and every AAR is unpacked once next to itself ("<name>.aar-unpacked/": classes.jar, res/, manifest),
 * its classes.jar handed on as the artifact's file.
 */
@Named("default")
@Singleton
@Priority(1000)
public class AarArtifactResolver implements ArtifactResolver {
    private final DefaultArtifactResolver delegate;

    @Inject
    public AarArtifactResolver(DefaultArtifactResolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public ArtifactResult resolveArtifact(RepositorySystemSession session, ArtifactRequest request)
            throws ArtifactResolutionException {
        // A single request takes the batch path, so a failure throws an
        // ArtifactResolutionException that holds its one result.
        return resolveArtifacts(session, Collections.singletonList(request)).get(0);
    }

    @Override
    public List<ArtifactResult> resolveArtifacts(RepositorySystemSession session,
            Collection<? extends ArtifactRequest> requests) throws ArtifactResolutionException {
        // Every request is tried even after an earlier one fails, so the exception carries all
        // results in request order.
        List<ArtifactResult> results = new ArrayList<>();
        boolean failed = false;
        for (ArtifactRequest request : requests) {
            ArtifactResult result = resolveOne(session, request);
            results.add(result);
            failed |= !result.isResolved();
        }
        if (failed) {
            throw new ArtifactResolutionException(results);
        }
        return results;
    }

    private ArtifactResult resolveOne(RepositorySystemSession session, ArtifactRequest request) {
        Artifact artifact = request.getArtifact();
        // An aar asked for directly is resolved as an aar and always unpacked.
        if ("aar".equals(artifact.getExtension())) {
            return unpacked(request, delegate(session, request), artifact);
        }
        ArtifactResult result = delegate(session, request);
        // Only a failed jar request with an empty classifier falls back, so a "sources" jar or a
        // resolved jar comes back unchanged.
        if (result.isResolved() || !"jar".equals(artifact.getExtension()) || !artifact.getClassifier().isEmpty()) {
            return result;
        }
        // The retry keeps the repositories, request context and trace, and changes only the
        // extension.
        ArtifactRequest aarRequest = new ArtifactRequest(withExtension(artifact, "aar"), request.getRepositories(),
                request.getRequestContext());
        aarRequest.setTrace(request.getTrace());
        ArtifactResult aar = delegate(session, aarRequest);
        // If the aar is missing too, the original jar failure is returned, so the error names the
        // artifact that was asked for.
        return aar.isResolved() ? unpacked(request, aar, artifact) : result;
    }

    /**
     * The exception is turned back into its result; get(0) is valid because the request holds one
     * artifact.
     */
    private ArtifactResult delegate(RepositorySystemSession session, ArtifactRequest request) {
        try {
            return delegate.resolveArtifact(session, request);
        } catch (ArtifactResolutionException e) {
            return e.getResults().get(0);
        }
    }

    /**
     * The result reports the artifact that was asked for, which is jar-typed after a fallback,
     * while its file is the unpacked classes.jar.
     */
    private static ArtifactResult unpacked(ArtifactRequest request, ArtifactResult aar, Artifact asked) {
        if (!aar.isResolved()) {
            return aar;
        }
        ArtifactResult result = new ArtifactResult(request);
        result.setRepository(aar.getRepository());
        try {
            result.setArtifact(asked.setFile(unpack(aar.getArtifact().getFile())));
        } catch (IOException e) {
            // No artifact is set on failure, so isResolved() is false and resolveArtifacts throws.
            result.addException(e);
        }
        return result;
    }

    private static Artifact withExtension(Artifact a, String extension) {
        // The file is null, so the delegate resolves the aar afresh rather than reusing the jar's
        // path.
        return new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), extension, a.getVersion(),
                a.getProperties(), (File) null);
    }

    /** Unpacks the AAR once; returns its classes.jar (an empty jar is written where the AAR has none). */
    static synchronized File unpack(File aar) throws IOException {
        // For example, lib-1.0.aar unpacks to lib-1.0.aar-unpacked/ in the same folder.
        Path dir = aar.toPath().resolveSibling(aar.getName() + "-unpacked");
        Path classes = dir.resolve("classes.jar");
        // The marker is written only after a complete unpack, so a directory left half-written is
        // not reused.
        if (Files.isRegularFile(dir.resolve(".done"))) {
            return classes.toFile();
        }
        // The temporary directory shares the AAR's parent, which keeps the later ATOMIC_MOVE on
        // one file system.
        Path tmp = Files.createTempDirectory(aar.toPath().getParent(), ".unpack");
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = tmp.resolve(entry.getName()).normalize();
                // An entry such as "../x" normalizes to a path outside tmp and is skipped.
                if (!target.startsWith(tmp)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Archives may omit directory entries, so parents are created for each file.
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // An AAR without classes.jar gets a jar that holds only a META-INF/ entry, so the class
        // path still has a file.
        if (!Files.exists(tmp.resolve("classes.jar"))) {
            try (java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(
                    Files.newOutputStream(tmp.resolve("classes.jar")))) {
                out.putNextEntry(new ZipEntry("META-INF/"));
            }
        }
        // The marker goes in before the move, so the final directory never appears without it.
        Files.createFile(tmp.resolve(".done"));
        // synchronized covers only this JVM, so another process may have finished the same unpack
        // meanwhile.
        if (Files.isRegularFile(dir.resolve(".done"))) {
            deleteTree(tmp); // another build unpacked it meanwhile
        } else {
            // A directory left without a marker is removed first, because the move cannot replace
            // a non-empty directory.
            if (Files.exists(dir)) {
                deleteTree(dir);
            }
            Files.move(tmp, dir, StandardCopyOption.ATOMIC_MOVE);
        }
        return classes.toFile();
    }

    private static void deleteTree(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> walk = Files.walk(dir)) {
            // Reverse order deletes children before their parents; failed deletes are ignored.
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
